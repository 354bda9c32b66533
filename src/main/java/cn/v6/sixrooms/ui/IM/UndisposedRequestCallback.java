/*
 * Tracks the fragment's three pending-request loads by act code. Each finished load sets one bit
 * in loadFlags, whatever its outcome, and then the progress view is refreshed. A successful load
 * also sends what 3 to the handler. Errors go to the IM error handler or show a network-error
 * toast.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Message;

import cn.v6.sixrooms.bean.im.IMFriendManageBean;
import cn.v6.sixrooms.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.zpxcbvn.R;

/**
 * IMFriendFragment的ImUndisposedFriendRequestionsEngine回调
 * 
 */
final class UndisposedRequestCallback implements ImUndisposedFriendRequestionsEngine.CallBack {

	final IMFriendFragment fragment;

	UndisposedRequestCallback(IMFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void result(IMFriendManageBean imInfo) {
		// The bits are 0x20 for "r", 0x40 for "rq" and 0x10 for "b". For example, loadFlags 0x20
		// plus an "rq" result gives 0x60. "r" and "rq" send obj 2, and "b" sends obj 3.
		if (imInfo.getAct().equals("r")) {
			fragment.loadFlags |= 0x20;
			Message.obtain(fragment.handler, 3, 2).sendToTarget();
		} else if (imInfo.getAct().equals("rq")) {
			fragment.loadFlags |= 0x40;
			Message.obtain(fragment.handler, 3, 2).sendToTarget();
		} else if (imInfo.getAct().equals("b")) {
			fragment.loadFlags |= 0x10;
			Message.obtain(fragment.handler, 3, 3).sendToTarget();
		}
		// This runs even for an unknown act, which sets no bit and sends no message.
		fragment.updateProgressVisibility();
	}

	@Override
	public void handleErrorInfo(String typeID, String content, String act) {
		// Uses the same act-to-bit mapping as result, so a failed load still counts as finished
		// for the progress view.
		if (act.equals("r")) {
			fragment.loadFlags |= 0x20;
		} else if (act.equals("rq")) {
			fragment.loadFlags |= 0x40;
		} else if (act.equals("b")) {
			fragment.loadFlags |= 0x10;
		}
		fragment.updateProgressVisibility();
		IMSlidingActivity activity = fragment.homeActivity;
		activity.handleIMErrorResult(typeID, content, activity);
	}

	@Override
	public void error(int from, String act) {
		if (act.equals("r")) {
			fragment.loadFlags |= 0x20;
		} else if (act.equals("rq")) {
			fragment.loadFlags |= 0x40;
		} else if (act.equals("b")) {
			fragment.loadFlags |= 0x10;
		}
		fragment.updateProgressVisibility();
		fragment.homeActivity.showToast(fragment.homeActivity.getResources().getString(R.string.tip_network_error_title));
	}
}
