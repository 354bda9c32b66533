package cn.v6.sixrooms.utils;

/**
 * Cleans user names for display.
 */
public class V6StringUtils {

	private V6StringUtils() {
	}

	/**
	 * Drops control and invisible formatting characters (line breaks, zero-width marks, direction
	 * overrides) and trims; null becomes "".
	 */
	public static String removeSpecialCharacter(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int type = Character.getType(c);
			if (type == Character.CONTROL || type == Character.FORMAT) {
				continue;
			}
			sb.append(c);
		}
		return sb.toString().trim();
	}
}
