package cn.v6.sixrooms.game.takeyoufly;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.v6.sixrooms.utils.DisPlayUtil;

/**
 * 带你飞游戏的资源路径和画面尺寸。
 * 游戏画面与播放器同大（设计尺寸640x480，按屏幕短边缩放）。
 */
public class TYFGameValues {

	/**
	 * assets中游戏图片的目录
	 */
	private static final String ASSET_DIR = "game/takeyoufly/";

	/**
	 * 中间圆盘的设计尺寸和位置：宽、高、左、上
	 */
	private static final int[] DESIGN_CIRCLE = {220, 220, 210, 130};

	/**
	 * 按屏幕密度选择图片目录，例如 game/takeyoufly/xhdpi/
	 */
	public static String getDnfGameAssertPath(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		String dir;
		if (shortSide >= 1080) {
			dir = "xxhdpi";
		} else if (shortSide >= 720) {
			dir = "xhdpi";
		} else {
			dir = "hdpi";
		}
		return ASSET_DIR + dir + "/";
	}

	/**
	 * @return 圆盘的像素尺寸和位置：{宽, 高, 左, 上}
	 */
	public static int[] getCircleInfo(Context context) {
		int[] info = new int[DESIGN_CIRCLE.length];
		for (int i = 0; i < info.length; i++) {
			info[i] = DisPlayUtil.getPix(context, DESIGN_CIRCLE[i]);
		}
		return info;
	}
}
