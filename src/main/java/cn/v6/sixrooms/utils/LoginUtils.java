package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.v6.sixrooms.bean.UserBean;

/**
 * Login state of the app: logged in while GlobleValue holds a user.
 */
public class LoginUtils {
	private static final int LOGIN_DIALOG_ID = 9999;

	private LoginUtils() {
	}

	public static boolean isLogin() {
		return GlobleValue.getUserBean() != null;
	}

	public static UserBean getLoginUserBean() {
		return GlobleValue.getUserBean();
	}

	/** The logged-in user's id, or "" when logged out. */
	public static String getLoginUID() {
		UserBean bean = GlobleValue.getUserBean();
		if (bean == null || bean.getId() == null) {
			return "";
		}
		return bean.getId();
	}

	/**
	 * Asks the user to log in; confirming opens the login screen for a result.
	 */
	public static void showLoginDialog(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new DialogUtils(activity).createConfirmDialog(LOGIN_DIALOG_ID, "提示", "此功能需要登录后使用", "稍后登录", "立即登录",
				new ActivityDialogListener(activity)).show();
	}

	public static void showLoginDialog(Fragment fragment) {
		Activity activity = fragment.getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new DialogUtils(activity).createConfirmDialog(LOGIN_DIALOG_ID, "提示", "此功能需要登录后使用", "稍后登录", "立即登录",
				new LoginDialogListener(activity, fragment)).show();
	}
}
