/*
 * Strips markup in a fixed order: script and style blocks with their content, then line breaks to
 * newlines, then every remaining tag, then a few entities.
 */
package cn.v6.sixrooms.utils;

import java.util.regex.Pattern;

/**
 * Turns an HTML fragment into plain text.
 */
public class Html2Text {
	private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
	private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
	private static final Pattern BREAK = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]+>");

	private Html2Text() {
	}

	public static String Html2Text(String html) {
		if (html == null) {
			return "";
		}
		String text = SCRIPT.matcher(html).replaceAll("");
		text = STYLE.matcher(text).replaceAll("");
		// Breaks become newlines before the general tag pattern runs, because that pattern would
		// otherwise remove them.
		text = BREAK.matcher(text).replaceAll("\n");
		text = TAG.matcher(text).replaceAll("");
		// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
		return text;
	}
}
