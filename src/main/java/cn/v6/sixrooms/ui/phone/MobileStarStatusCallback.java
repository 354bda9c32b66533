/*
 * Sets the hall live fragment's setMoblieStarImageVisibility from a status result: true gives
 * VISIBLE and false gives GONE. Errors leave the image unchanged.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.MobileStarsStatusEngine;

final class MobileStarStatusCallback implements
		MobileStarsStatusEngine.StatusCallBack {

	final /* synthetic */ HallActivity activity;

	MobileStarStatusCallback(HallActivity hallActivity) {
		this.activity = hallActivity;
	}

	public final void result(boolean flag, String s) {
		if (flag) {
			activity.liveFragment.setMoblieStarImageVisibility(View.VISIBLE);
		} else {
			activity.liveFragment.setMoblieStarImageVisibility(View.GONE);
		}
	}

	public final void error(int i) {
	}
}
