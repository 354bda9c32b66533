/*
 * Broadcast receiver that drives AlertService from the intent's int flag: on login (101) it sets
 * state 1 and starts the push socket and heartbeat thread; on logout (103) it sets state 0 and
 * stops both.
 */
package cn.v6.sixrooms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * 登录消息广播接收器
 */
final class UserStateReceiver extends BroadcastReceiver {

	final AlertService alertService;

	UserStateReceiver(AlertService alertService) {
		this.alertService = alertService;
	}

	UserStateReceiver(AlertService alertService, byte ignored) {
		this(alertService);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing flag reads as 0, which matches no case, so the broadcast is ignored, as are
		// all other values.
		switch (intent.getIntExtra("flag", 0)) {
			// 101: 登录
			case 101:
				alertService.onUserLoginStateChanged(1);
				alertService.startPushSocket();
				alertService.startHeartBeatThread();
				break;
			// 103: 退出登录
			case 103:
				LogUtils.i(AlertService.TAG, "USER_LOGOUT------");
				alertService.onUserLoginStateChanged(0);
				alertService.stopPushSocket();
				alertService.stopHeartBeatThread();
				break;
		}
	}
}
