package cn.v6.sixrooms.game;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.v6.sixrooms.utils.DisPlayUtil;

/**
 * 丘比特游戏的资源路径和画面尺寸。
 * 游戏画面与播放器同大（设计尺寸640x480，按屏幕短边缩放）。
 */
public class GameValues {

	/**
	 * assets中游戏图片的目录
	 */
	private static final String ASSET_DIR = "game/cupid/";

	/**
	 * 精灵的设计尺寸和位置：宽、高、左、上
	 */
	private static final int[] DESIGN_SPRITE = {180, 180, 230, 150};

	/**
	 * 按屏幕密度选择图片目录，例如 game/cupid/xhdpi/
	 */
	public static String getDnfGameAssertPath(Context context) {
		return ASSET_DIR + densityDir(context) + "/";
	}

	/**
	 * @return 精灵的像素尺寸和位置：{宽, 高, 左, 上}
	 */
	public static int[] getDnfDefaultSpriteInfo(Context context) {
		int[] info = new int[DESIGN_SPRITE.length];
		for (int i = 0; i < info.length; i++) {
			info[i] = DisPlayUtil.getPix(context, DESIGN_SPRITE[i]);
		}
		return info;
	}

	static String densityDir(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		if (shortSide >= 1080) {
			return "xxhdpi";
		} else if (shortSide >= 720) {
			return "xhdpi";
		}
		return "hdpi";
	}
}
