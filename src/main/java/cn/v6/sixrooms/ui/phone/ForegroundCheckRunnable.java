/*
 * Checks whether the top running task belongs to the app's package. It acts only while
 * GlobleValue.status is false. It then sets the flag, sends an "open" count and, for a logged-in
 * user, creates the IM socket and broadcasts the IM listener registration. The flag stops later
 * runs from repeating this until something clears it.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.ActivityManager;
import android.content.ComponentName;

import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.AppCount;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.SendBroadcastUtils;

/**
 * open app
 * 
 */
final class ForegroundCheckRunnable implements Runnable {

	final BaseFragmentActivity activity;

	ForegroundCheckRunnable(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// getRunningTasks(1) returns at most the top task, and get(0) expects that list to hold
		// one entry.
		ActivityManager.RunningTaskInfo info = activity.am
				.getRunningTasks(1).get(0);
		ComponentName componentName = info.topActivity;
		String pnames = componentName.getPackageName();
		LogUtils.i(BaseFragmentActivity.TAG, "packName:" + pnames);
		if (pnames.contains("cn.v6.sixrooms") && !GlobleValue.status) {
			// 记录
			GlobleValue.status = true;
			// 发确认统计请求---开启应用
			AppCount.sendAppCountInfo("open");
			// App转入前台
			if (GlobleValue.getUserBean() != null) {
				// An IllegalArgumentException from socket creation or the broadcast is swallowed.
				// The status flag is already set, so the setup is not retried.
				try {
					IMMsgSocket.createInstance(GlobleValue.getUserBean()
							.getId(), SaveUserInfoUtils.getEncpass(activity));
					SendBroadcastUtils.sendRegistIMListener(activity);
					LogUtils.e(
							"BaseFragmentActivity",
							"BaseFragmentActivity---应用转到前台，发送信息111");

				} catch (IllegalArgumentException e) {
				}
			}

			LogUtils.e("BaseFragmentActivity", "BaseFragmentActivity---应用转到前台，"
					+ "发送信息" + GlobleValue.status);
		}
	}
}
