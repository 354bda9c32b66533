/*
 * Base for the fragment activities. It registers each instance with Manage, tracks whether the app
 * went to the background, builds the shared title bar, and turns error codes and server error
 * flags into toasts or dialogs. handleErrorResult is the central path. A need-login flag logs out
 * and shows a confirm dialog with HallRedirect listeners. A not-bound flag shows one bind-phone
 * dialog at a time. Anything else shows the server text or a network message. logout clears the
 * saved password and global user, stops the IM socket and broadcasts the change.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.constants.CustomBroadcast;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 所有FragmentActivity的基类：Activity栈登记、默认标题栏、提示、错误处理、登录与注销
 */
public class BaseFragmentActivity extends FragmentActivity {

	public static final String TAG = "BaseFragmentActivity";

	/** 绑定手机的提示框 */
	Dialog mBindDialog;

	/**
	 * Set in onCreate; every task, process and service query goes through it, so none of them
	 * works before onCreate.
	 */
	ActivityManager am;

	/**
	 * One reused Toast, so a new message replaces the one on screen instead of queueing behind it.
	 */
	private Toast toast;

	private View titleBar;
	private View titleBarLeftFrame;
	private ImageView titleBarLeftIcon;
	private TextView titleBarLeft;
	private View titleBarRightFrame;
	private ImageView titleBarRightIcon;
	private TextView titleBarRight;
	private TextView titleView;
	private ImageView titlePic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		Manage.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 应用从后台回到前台时记录并重新连接IM
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// Only the top task is asked for. The check runs only when that task has a top activity,
		// and it runs synchronously here, since run() is called directly.
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			new ForegroundCheckRunnable(this).run();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Another activity of this app may already be in front after a screen switch. The app
		// counts as backgrounded only when no process named after the package is at foreground
		// importance.
		if (!isAppOnForeground()) {
			// App转入后台
			GlobleValue.status = false;
			LogUtils.i(TAG, "应用转到后台");
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the bind dialog does not outlive its window.
		if (mBindDialog != null && mBindDialog.isShowing()) {
			mBindDialog.dismiss();
		}
		Manage.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 应用是否有界面处于前台
	 */
	private boolean isAppOnForeground() {
		// Returns false when the list is unavailable. It matches the process name against the
		// package name, so other processes of the app count only if they carry the same name.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (packageName.equals(process.processName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定的服务是否正在运行
	 * 
	 * @param className 服务的完整类名
	 */
	public boolean isServiceWorked(String className) {
		// Integer.MAX_VALUE asks for every running service; entries with a null component are
		// skipped and the full class name is compared.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化默认标题栏(布局中include的title_bar_defult)
	 * 
	 * @param txtLeft 左侧文字
	 * @param iconLeft 左侧图标
	 * @param txtRight 右侧文字
	 * @param iconRight 右侧图标
	 * @param title 标题
	 * @param leftListener 左侧点击
	 * @param rightListener 右侧点击
	 */
	public void initDefaultTitleBar(String txtLeft, Drawable iconLeft, String txtRight, Drawable iconRight,
			String title, OnClickListener leftListener, OnClickListener rightListener) {
		// Delegates with the right-side arguments reordered to the longer overload's order, and
		// with no title icon or title listener.
		initDefaultTitleBar(txtLeft, iconLeft, iconRight, txtRight, title, null, leftListener, rightListener, null);
	}

	/**
	 * 初始化默认标题栏，标题可带图标与点击
	 */
	public void initDefaultTitleBar(String txtLeft, Drawable iconLeft, Drawable iconRight, String txtRight,
			String title, Drawable titleIcon, OnClickListener leftListener, OnClickListener rightListener,
			OnClickListener titleListener) {
		// The views are looked up on each call; in a layout without a title bar they are null, and
		// the null checks below skip them.
		titleBar = findViewById(R.id.rl_titlebar);
		titleBarLeftFrame = findViewById(R.id.rl_titlebar_left);
		titleBarLeftIcon = (ImageView) findViewById(R.id.iv_titlebar_left);
		titleBarLeft = (TextView) findViewById(R.id.tv_titlebar_left);
		titleBarRightFrame = findViewById(R.id.rl_titlebar_right);
		titleBarRightIcon = (ImageView) findViewById(R.id.iv_titlebar_right);
		titleBarRight = (TextView) findViewById(R.id.tv_titlebar_right);
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		titlePic = (ImageView) findViewById(R.id.iv_titlebar_title_pic);
		bindTitleBar(titleBarLeftFrame, titleBarLeftIcon, titleBarLeft, txtLeft, iconLeft, leftListener);
		bindTitleBar(titleBarRightFrame, titleBarRightIcon, titleBarRight, txtRight, iconRight, rightListener);
		if (titleView != null) {
			titleView.setText(title == null ? "" : title);
			// The title icon goes to the right of the text; a null icon clears it.
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, titleIcon, null);
			titleView.setOnClickListener(titleListener);
			// Not clickable without a listener, so taps are not consumed.
			titleView.setClickable(titleListener != null);
		}
	}

	/** 标题栏一侧：图标、文字与点击；两者皆空时整侧隐藏。BaseFragment也用它 */
	public static void bindTitleBar(View frame, ImageView iconView, TextView textView, String text, Drawable icon,
			OnClickListener listener) {
		// The icon and the text hide with GONE, but the frame uses INVISIBLE when both are empty,
		// which keeps its space. Example: a null icon with text "" hides the whole frame; an icon
		// with text "" shows the frame with only the icon.
		if (iconView != null) {
			iconView.setImageDrawable(icon);
			iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
		}
		if (textView != null) {
			textView.setText(text == null ? "" : text);
			textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}
		if (frame != null) {
			boolean empty = icon == null && TextUtils.isEmpty(text);
			frame.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
			frame.setOnClickListener(listener);
			frame.setClickable(listener != null);
		}
	}

	/** 设置标题文字 */
	public void setTitleText(String title) {
		// The lazy lookup lets this work even if initDefaultTitleBar was never called.
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		}
		if (titleView != null) {
			titleView.setText(title == null ? "" : title);
		}
	}

	/** 标题栏左侧的文字 */
	public TextView getTitleBarLeft() {
		return titleBarLeft;
	}

	/** 标题栏右侧的文字 */
	public TextView getTitleBarRight() {
		return titleBarRight;
	}

	/** 标题栏右侧的点击区域 */
	public View getTitleBarRightFrame() {
		return titleBarRightFrame;
	}

	/** 标题旁的头像 */
	public ImageView getTitlePic() {
		if (titlePic == null) {
			titlePic = (ImageView) findViewById(R.id.iv_titlebar_title_pic);
		}
		return titlePic;
	}

	/** 隐藏标题栏 */
	public void hideTitleBar() {
		if (titleBar == null) {
			titleBar = findViewById(R.id.rl_titlebar);
		}
		if (titleBar != null) {
			titleBar.setVisibility(View.GONE);
		}
	}

	public void showToast(String msg) {
		// No toast once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	/**
	 * 错误码(CommonInts)对应的提示文字
	 */
	public String getErrorCodeString(int errorCode) {
		// The three parse-type codes share one message; any code not listed falls back to the
		// network error text.
		switch (errorCode) {
		case CommonInts.JSON_PARSE_ERROE:
		case CommonInts.NUMBER_FORMAT_EXCEPTION:
		case CommonInts.STRING_OUTOFBOUNDS_EXCEPTION:
			return getString(R.string.tip_json_parse_error_title);
		case CommonInts.SERVICE_ERROR:
			return getString(R.string.tip_service_error_title);
		case CommonInts.OUT_OF_MEMORY_ERROR_CODE:
			return getString(R.string.tip_out_of_memory_error);
		case CommonInts.PIC_COMPRESS_ERROR_CODE:
			return getString(R.string.tip_pic_compress_error);
		case CommonInts.PIC_UPLOADING_ERROR_CODE:
			return getString(R.string.tip_pic_upload_error);
		case CommonInts.VOICE_UPLOADING_ERROR_CODE:
			return getString(R.string.tip_voice_upload_error);
		default:
			return getString(R.string.tip_network_error_title);
		}
	}

	/**
	 * 按错误码提示
	 */
	public void showErrorToast(int errorCode) {
		showToast(getErrorCodeString(errorCode));
	}

	/**
	 * 处理接口返回的错误：203重新登录，406绑定手机，其他显示服务器的提示
	 * 
	 * @param flag 错误码
	 * @param content 提示内容
	 * @param activity 显示提示的Activity
	 */
	public void handleErrorResult(String flag, String content, Activity activity) {
		// Nothing is shown for a missing or finishing activity, because a dialog needs a live
		// window.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		DialogUtils dialogUtils = new DialogUtils(activity);
		if (CommonStrs.FLAG_TYPE_NEED_LOGIN.equals(flag)) {
			// Logs out before the dialog, so the state is cleared even if the user never taps it;
			// both the confirm and the dismiss listener get the target activity.
			logout();
			Dialog dialog = dialogUtils.createConfirmDialogs(9999, getString(R.string.InfoAbout),
					getString(R.string.tip_shot_off_errro_str), getString(R.string.confirm),
					new HallRedirectDialogListener(this, activity));
			dialog.setOnDismissListener(new HallRedirectDismissListener(this, activity));
			dialog.show();
		} else if (CommonStrs.FLAG_NOT_BOUND_MOBILE.equals(flag)) {
			// Only one bind-phone dialog at a time; a repeated flag is dropped while one is
			// showing.
			if (mBindDialog != null && mBindDialog.isShowing()) {
				return;
			}
			// Falls back to the stock bind-phone text when the server sent none.
			String message = TextUtils.isEmpty(content) ? getString(R.string.tip_bind_mobile) : content;
			mBindDialog = dialogUtils.createConfirmDialog(1000, getString(R.string.InfoAbout), message,
					getString(R.string.tip_bind_mobile_later), getString(R.string.tip_bind_mobile_now),
					new BindMobileDialogListener(this, activity));
			mBindDialog.show();
		} else if (!TextUtils.isEmpty(content)) {
			dialogUtils.createDiaglog(content).show();
		} else {
			showToast(getString(R.string.tip_network_error_title));
		}
	}

	public void handleErrorResult(String flag, String content) {
		handleErrorResult(flag, content, this);
	}

	/**
	 * 处理IM socket请求的错误
	 * 
	 * @param typeId 消息类型
	 * @param t 请求类型或相关的uid
	 * @param flag 结果码
	 * @param content 提示内容
	 */
	public void handleIMSocketErrorResult(int typeId, String t, String flag, String content) {
		// Need-login goes through the full error path; other IM errors only show a toast.
		LogUtils.e(TAG, "IM error typeId:" + typeId + " t:" + t + " flag:" + flag + " content:" + content);
		if (CommonStrs.FLAG_TYPE_NEED_LOGIN.equals(flag)) {
			handleErrorResult(flag, content, this);
		} else if (!TextUtils.isEmpty(content)) {
			showToast(content);
		} else {
			showToast(getString(R.string.tip_network_error_title));
		}
	}

	/**
	 * 提示用户登录
	 */
	public void showLoginDialog() {
		LoginUtils.showLoginDialog(this);
	}

	/**
	 * 注销：清除登录信息，断开IM，并广播注销事件
	 */
	public void logout() {
		// Clears the stored credentials and the global user first, stops the IM socket if one
		// exists, and only then broadcasts USER_LOGOUT, so receivers see the cleared state.
		SaveUserInfoUtils.clearEncpass(this);
		GlobleValue.setUserBean(null);
		IMMsgSocket socket = IMMsgSocket.getInstanceForStop();
		if (socket != null) {
			socket.stopIMSocket();
		}
		Intent intent = new Intent(CustomBroadcast.USER_INFO);
		intent.putExtra("flag", CommonInts.USER_LOGOUT);
		sendBroadcast(intent);
	}
}
