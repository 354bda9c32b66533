package cn.v6.sixrooms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	private DateUtil() {
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getStringDates() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** Now, as "HH:mm". */
	public static String getHourMinuteCurr() {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
	}

	/** A time in milliseconds, as "HH:mm"; text that is not a number is returned unchanged. */
	public static String getHourTime(String millis) {
		try {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
		} catch (Exception e) {
			return millis;
		}
	}

	/** A duration in milliseconds, as "mm:ss", or "h:mm:ss" from one hour up. */
	public static String millisToString(int millis) {
		if (millis < 0) {
			millis = 0;
		}
		int totalSeconds = millis / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
