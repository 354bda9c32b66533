package cn.v6.sixrooms.utils;

import android.view.View;

import cn.v6.sixrooms.bean.UserBean;

/**
 * Values shared across the app: the logged-in user (null when logged out) and a few flags.
 */
public class GlobleValue {
	private static UserBean userBean;
	private static View view;

	/** True once the app has come to the foreground and its start-up work has run. */
	public static boolean status = false;
	/** Screen density, set by the first screen that measures it. */
	public static float density = 1.0f;
	/** The user name chosen on the find-user-name screen. */
	public static String forgetUserName;
	/** The code handed back by the WeChat sign-in. */
	public static String weixinCode = "";
	/** Set when the personal page hands a result back to the hall. */
	public static String RESULT_BACK_FROM_PERSONAL;
	/** Number of keys the passport replies are encrypted with. */
	public static int aesKeyNum = 5;

	private GlobleValue() {
	}

	public static UserBean getUserBean() {
		return userBean;
	}

	public static void setUserBean(UserBean bean) {
		userBean = bean;
	}

	/** The selected gift cell. */
	public static void setView(View selectedView) {
		view = selectedView;
	}
}
