package cn.v6.sixrooms.utils.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import cn.v6.sixrooms.utils.SmilyEncUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds smiley codes in text and replaces them with their images. A code is "/" followed by
 * the name of an image in the smiley pack without its extension, e.g. "/smile" for "smile.png".
 */
public class PhoneSmileyParser {
	private static PhoneSmileyParser instance;

	private final Context context;
	private final Map<String, String> faceFiles = new HashMap<String, String>();
	private final Pattern pattern;

	private PhoneSmileyParser(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		List<String> faces = new ArrayList<String>();
		for (String fileName : SmilyEncUtils.getInstance().getFileNames()) {
			int dot = fileName.lastIndexOf('.');
			String face = "/" + (dot > 0 ? fileName.substring(0, dot) : fileName);
			faceFiles.put(face, fileName);
			faces.add(face);
		}
		// Longer codes first, so "/smile2" is not read as "/smile" followed by "2".
		Collections.sort(faces, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String face : faces) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(Pattern.quote(face));
		}
		pattern = faces.isEmpty() ? null : Pattern.compile(sb.toString());
	}

	public static synchronized PhoneSmileyParser getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneSmileyParser(context);
		}
		return instance;
	}

	/**
	 * False when the text is exactly one smiley code, true when it is plain text.
	 */
	public boolean parserText(String text) {
		return !faceFiles.containsKey(text);
	}

	public Spannable addSmileySpans(CharSequence text) {
		return addSmileySpans(text, null, null);
	}

	/**
	 * The text with every smiley code shown as its image, width by height pixels; with null
	 * sizes the image is as tall as the text.
	 */
	public Spannable addSmileySpans(CharSequence text, Integer width, Integer height) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (pattern == null || builder.length() == 0) {
			return builder;
		}
		int lineHeight = (int) (context.getResources().getDisplayMetrics().scaledDensity * 20);
		Matcher matcher = pattern.matcher(builder.toString());
		while (matcher.find()) {
			Bitmap bitmap = SmilyEncUtils.getInstance().getSmilyByFileName(faceFiles.get(matcher.group()));
			if (bitmap == null) {
				continue;
			}
			Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			int h = height != null ? height : lineHeight;
			int w = width != null ? width : (bitmap.getHeight() > 0 ? h * bitmap.getWidth() / bitmap.getHeight() : h);
			drawable.setBounds(0, 0, w, h);
			builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
