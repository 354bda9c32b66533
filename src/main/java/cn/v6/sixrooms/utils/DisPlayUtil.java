package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes for the room layouts. Game and dialog sizes are given in design pixels of a
 * screen DESIGN_WIDTH wide and scaled to the real screen by getPix.
 */
public class DisPlayUtil {
	public static final int DESIGN_WIDTH = 640;

	private DisPlayUtil() {
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getHeight(Context context) {
		return metrics(context).heightPixels;
	}

	/** The shorter side of the screen, whatever the orientation. */
	private static int getShortSide(Context context) {
		DisplayMetrics dm = metrics(context);
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** A size in design pixels, scaled to this screen. */
	public static int getPix(Context context, int designPix) {
		return (int) (designPix * (float) getShortSide(context) / DESIGN_WIDTH + 0.5f);
	}

	/** One of weight equal parts of the screen's shorter side. */
	public static int getWeightWidth(Context context, int weight) {
		return getShortSide(context) / weight;
	}

	/** Height of the video player: 4:3 across the screen width. */
	public static int getPlayerHeight(Context context) {
		return getShortSide(context) * 3 / 4;
	}

	/** Height of the family-room player: 16:9 across the screen width. */
	public static int getFamilyPlayerHeight(Context context) {
		return getShortSide(context) * 9 / 16;
	}

	/** Gives the view the player's height. */
	public static void setPlayerHeight(Context context, View view) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPlayerHeight(context));
		} else {
			params.height = getPlayerHeight(context);
		}
		view.setLayoutParams(params);
	}

	public static int getStatusHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
