package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the beauty filter levels chosen for live publishing.
 */
public class UtilShare {
	private static final String FILE_NAME = "publish_beauty";
	private static final int DEFAULT_LEVEL = 50;

	private UtilShare() {
	}

	public static void setBeauty(Context context, int... levels) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt("count", levels.length);
		for (int i = 0; i < levels.length; i++) {
			editor.putInt("level" + i, levels[i]);
		}
		editor.commit();
	}

	/** The saved levels, or two default levels when none are saved. */
	public static int[] getBeauty(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		int count = sp.getInt("count", 2);
		int[] levels = new int[count];
		for (int i = 0; i < count; i++) {
			levels[i] = sp.getInt("level" + i, DEFAULT_LEVEL);
		}
		return levels;
	}
}
