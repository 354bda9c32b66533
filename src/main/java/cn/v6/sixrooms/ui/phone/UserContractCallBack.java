/*
 * Handles contract lookups for the live room. A live contract result opens the contract dialog,
 * and error info goes to the activity's handler.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.GetUserContractEngine;

final class UserContractCallBack implements
		GetUserContractEngine.CallBack {

	final /* synthetic */ LiveRoomActivity activity;

	UserContractCallBack(LiveRoomActivity liveroomactivity) {
		super();
		this.activity = liveroomactivity;
	}

	public final void result(boolean flag, String s) {
	}

	public final void resultOFLive(String s, String s1, String s2) {
		// The dialog is skipped if the activity is already finishing.
		if (!activity.isFinishing()) {
			activity.showContractDialog(s, s1, s2);
		}
	}

	public final void error(int i) {
	}

	public final void handleErrorInfo(String s, String s1) {
		// Error info goes to the activity's shared handler, with the activity passed as the
		// context.
		activity.handleErrorResult(s, s1, activity);
	}
}
