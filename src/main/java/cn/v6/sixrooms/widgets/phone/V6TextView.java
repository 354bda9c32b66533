package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Chat line that can carry a gift picture: after setText and setUrl, the image loader hands the
 * gift image to this view (it is its own ImageAware) and the picture is appended to the text as
 * an icon one line high. A new setText drops the pending picture.
 */
public class V6TextView extends TextView implements ImageAware {

	private String url;
	private CharSequence baseText;
	private boolean appendingImage;

	public V6TextView(Context context) {
		super(context);
	}

	public V6TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public V6TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!appendingImage) {
			url = null;
			baseText = text;
		}
		super.setText(text, type);
	}

	/** The gift image expected for the text set last. */
	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.FIT_INSIDE;
	}

	@Override
	public View getWrappedView() {
		return this;
	}

	@Override
	public boolean isCollected() {
		return false;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		if (drawable == null || url == null) {
			return false;
		}
		appendImage(drawable);
		return true;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		if (bitmap == null || url == null) {
			return false;
		}
		appendImage(new BitmapDrawable(getResources(), bitmap));
		return true;
	}

	private void appendImage(Drawable drawable) {
		int size = getLineHeight();
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width > 0 && height > 0) {
			drawable.setBounds(0, 0, size * width / height, size);
		} else {
			drawable.setBounds(0, 0, size, size);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(baseText == null ? "" : baseText);
		int start = builder.length();
		builder.append(" ");
		builder.setSpan(new ImageSpanCenter(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		appendingImage = true;
		try {
			setText(builder);
		} finally {
			appendingImage = false;
		}
	}
}
