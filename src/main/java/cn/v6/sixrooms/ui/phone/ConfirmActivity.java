/*
 * Routes a notification's "data" bundle either into the running app or through app startup.
 * onCreate counts this app's activities across running tasks. If there is more than one, IM tags
 * open the right IM screen and then finish. Any other tag goes to tipInfo, which may show a
 * confirm dialog. With one activity or fewer, the bundle goes to SplashActivity instead.
 * onNewIntent sends a new bundle straight to tipInfo. The dialog and dismiss listener classes are
 * given this activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.db.IM.IMUnreadDbTool;
import cn.v6.sixrooms.ui.IM.IMHomeActivity;
import cn.v6.sixrooms.ui.IM.IMUndisposedRequestActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

public class ConfirmActivity extends BaseFragmentActivity{

	private static final String TAG = "ConfirmActivity";
	/**
	 * Public and not final, so tipInfo compares the incoming tag against whatever value this field
	 * holds at the time.
	 */
	public static  String TIP_LOGIN_TAG = "tip_login";

	/**
	 * 进入指定房间
	 */
	static void startRoomActivity(ConfirmActivity activity, String rid, String ruid) {
		// Static and package-visible, taking the activity as an argument so code outside this
		// instance can start a room from it; the room ids travel as the "rid" and "ruid" extras.
		Intent intent = new Intent(activity, RoomActivity.class);
		intent.putExtra("rid", rid);
		intent.putExtra("ruid", ruid);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null; the splash branch forwards it as is, while the in-app branch finishes at
		// once on null.
		Bundle data = getIntent().getBundleExtra("data");
		int actCount = 0;
		ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks at most 20 tasks and adds numActivities for each task whose top activity's
		// package name contains the app package. For example, a task holding three app activities
		// gives 3, so the in-app branch runs, while a fresh task holding only this activity gives
		// 1, so the splash branch runs.
		List<RunningTaskInfo> tasks = mActivityManager.getRunningTasks(20);
		for (RunningTaskInfo info : tasks) {
			String top = info.topActivity.getPackageName();
			if(top.contains("cn.v6.sixrooms")){
				LogUtils.i(TAG, "发现栈中有本应用activity");
				actCount += info.numActivities;
			}
		}
		LogUtils.i(TAG, "numActivities：："+actCount);
		// A count above 1 means some app activity exists besides this one.
		if(actCount > 1){

			setContentView(R.layout.phone_activity_confirm_dialog);
			if(data != null){
				String tag = data.getString("tag");
				if("im_online_msg".equals(tag)||"im_outline_msg".equals(tag)){
					IMUnreadDbTool.deleteAll(this);
					// Looks at the activity at index 1 from the bottom of Manage's stack; if that
					// is already IMHomeActivity, only its message fragment is switched and nothing
					// new starts.
					Activity activityFromBottom = Manage.getInstance().getActivityFromBottom(1);
					if(activityFromBottom!=null&&activityFromBottom instanceof IMHomeActivity){
						((IMHomeActivity) activityFromBottom).setMessageFragment();
					}else{
						// Other IM activities are finished first, so the new IMHomeActivity is the
						// one that receives the bundle.
						Manage.getInstance().finishIMActivitys();
						Intent intent= new Intent(this, IMHomeActivity.class);
						intent.putExtra("data", data);
						startActivity(intent);
					}
					// Each IM branch finishes here, so this activity never stays on screen after
					// routing.
					finish();
				}else if("im_apply".equals(tag)){
					IMUnreadDbTool.deleteAll(this);
					Activity activityFromBottom = Manage.getInstance().getActivityFromBottom(1);
					if(activityFromBottom!=null&&activityFromBottom instanceof IMUndisposedRequestActivity){
						// 已在请求列表页，无需跳转
					}else if(activityFromBottom!=null&&activityFromBottom instanceof IMHomeActivity){
						// The request list is stacked on top of an existing IM home screen.
						Intent intent = new Intent(this, IMUndisposedRequestActivity.class);
						startActivity(intent);
					}else{
						Manage.getInstance().finishIMActivitys();
						Intent intent= new Intent(this, IMHomeActivity.class);
						intent.putExtra("data", data);
						startActivity(intent);
					}
					finish();
				}
				else
					tipInfo(data);
			}else{
				LogUtils.i(TAG, "data数据为空");
				finish();
			}
		}else{
			// With no other app activity running, startup goes through SplashActivity, which is
			// handed the same bundle.
			Intent intent = new Intent(this,SplashActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Expects non-null data, since both callers check it. Only "alert_play" and the login tag
	 * build a dialog. Any other tag leaves dia null, so nothing is shown and the activity is not
	 * finished here.
	 */
	public void tipInfo(Bundle data){
		DialogUtils dialogUtils = new DialogUtils(this);
		Dialog dia = null;
		if("alert_play".equals(data.getString("tag"))){

			String rid = data.getString("rid");
			String uid = data.getString("uid");
			String tip = data.getString("tip");
			// The enter-button listener holds rid and uid for the room to open.
			dia = dialogUtils.createConfirmDialog(
					0,
					getString(R.string.notification_dialog_title), tip, 
					getString(R.string.notification_dialog_cancel), 
					getString(R.string.notification_dialog_enter), new ConfirmDialogListener(this,rid,uid));
		}else if(TIP_LOGIN_TAG.equals(data.getString("tag"))){
			dia = dialogUtils.createConfirmDialog(
					1,
					getResources().getString(R.string.InfoAbout),
					getResources().getString(R.string.tip_shot_off_errro_str),
					getResources().getString(R.string.tip_login_after),
					getResources().getString(R.string.tip_login_now),
					new ConfirmUserManagerListener(this));
		}
		if(dia != null){
			// The same dismiss listener is attached whichever dialog was built.
			dia.setOnDismissListener(new ConfirmDismissListener(this));
			dia.show();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.i(TAG, "更换intent");
		// Replaces the stored intent so later getIntent calls return this one.
		setIntent(intent);

		Bundle data = intent.getBundleExtra("data");
		if(data != null){
			// Skips the task counting and IM routing; only the dialog path runs.
			tipInfo(data);
		}
	}
	/**
	 * 应用的运行状态
	 * -1未开启;0开启但后台;1开启且前台
	 */
	public int getAppState(){
		// Returns -1 when no process is named exactly "cn.v6.sixrooms". For the first one that
		// matches, it returns 0 when its importance is IMPORTANCE_BACKGROUND and 1 for any other
		// importance.
		ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
		int appState = -1;
		for (Iterator<RunningAppProcessInfo> iterator = procList.iterator(); iterator
				.hasNext();) {
			RunningAppProcessInfo procInfo = (RunningAppProcessInfo) iterator
					.next();
			if("cn.v6.sixrooms".equals(procInfo.processName)){
				if(procInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
					LogUtils.i(TAG, "应用存在，且在后台");
					appState = 0;
				}else{
					LogUtils.i(TAG, "应用存在，且在前台");
					appState = 1;
				}
				return appState;
			}
		}
		LogUtils.i(TAG, "应用未开启");
		return appState;
	}
}
