package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import cn.v6.sixrooms.PhoneApplication;

/**
 * dp/px conversion and screen size, using the application's display metrics.
 */
public class DensityUtil {

	private DensityUtil() {
	}

	private static DisplayMetrics metrics() {
		if (PhoneApplication.mContext != null) {
			return PhoneApplication.mContext.getResources().getDisplayMetrics();
		}
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int dip2px(float dpValue) {
		return (int) (dpValue * metrics().density + 0.5f);
	}

	public static int px2dip(float pxValue) {
		return (int) (pxValue / metrics().density + 0.5f);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	/**
	 * Height of the status bar: from the window once it is laid out, else the system dimension.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		if (frame.top > 0) {
			return frame.top;
		}
		return DisPlayUtil.getStatusHeight(activity);
	}
}
