/*
 * Refreshes the unread-chat dot on the personal page when selected IM events arrive. Each such
 * event recounts new messages through IMMessageLastManager and stores the result in the fragment's
 * hasUnreadIm. It then posts updateImDot to the UI thread through the fragment's activity. Other
 * events are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;

import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.socket.IM.IMListener;

import org.json.JSONObject;

/**
 * 私信数变化时（新私信、会话已读、登录IM成功）刷新"我"页面聊天入口的小红点
 */
final class MyPersonalImListener implements IMListener {
	final MyPersonalFragment fragment;

	MyPersonalImListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onContentReceive(int typeId, long tm, String t, JSONObject json) {
		if ("login_lastuser".equals(t)) {
			refreshDot();
		}
	}

	@Override
	public final void onActionReceive(int typeId, long tm, String t) {
		// Only action codes 102 and 205 trigger a refresh, plus 701 when it comes with
		// "login_login".
		if (typeId == 102 || typeId == 205 || (typeId == 701 && "login_login".equals(t))) {
			refreshDot();
		}
	}

	private void refreshDot() {
		fragment.hasUnreadIm = IMMessageLastManager.getInstance().getNewMsgCount() > 0;
		Activity activity = fragment.activity;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Login and attachment are checked again when the runnable runs, because
					// either can change between posting and running.
					if (fragment.loggedIn && fragment.isAdded()) {
						fragment.updateImDot();
					}
				}
			});
		}
	}
}
