/*
 * Connects the gift-choosing dialog to the full-screen live room fragment and its hosting room
 * activity. The dialog reads room info and the stock list from fragment fields. Its actions go
 * back out: gift sends go to the activity, login opens the fragment's login dialog, and recharge
 * starts RechargeActivity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.view.runnable.IChooseGiftsListener;

import java.util.ArrayList;

final class GiftDialogListener implements IChooseGiftsListener {
	final LiveRoomOfFullScreenFragment fragment;

	GiftDialogListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final WrapRoomInfo obtainWrapRoomInfo() {
		return fragment.wrapRoomInfo;
	}

	@Override
	public final void onDismiss() {
		if (fragment.mPublicChatPage != null) {
			fragment.mPublicChatPage.setSelection();
		}
		// When the dialog closes, the public chat selection is reset and the bottom bar is made
		// visible again.
		fragment.bottomWrapper.setVisibility(View.VISIBLE);
	}

	@Override
	public final ArrayList<RepertoryBean> getStockList() {
		// Returns whatever list the fragment currently holds, which GiftListUpdater replaces when
		// a new stock list arrives.
		return fragment.stockList;
	}

	@Override
	public final void gotoLogin() {
		fragment.showLoginDialog();
	}

	/**
	 * Both send paths cast the host activity to BaseRoomActivity, so the fragment must be hosted
	 * by one, or the cast throws ClassCastException.
	 */
	@Override
	public final void publicSend(String nickname, String uid, String id, int total, int has) {
		((BaseRoomActivity) fragment.getActivity()).sendGift(nickname, uid, id, total, has);
	}

	@Override
	public final void anonymousSend(String nickname, String uid, String id, int total, int has) {
		((BaseRoomActivity) fragment.getActivity()).sendAnonymGift(nickname, uid, id, total, has);
	}

	@Override
	public final void gotoRecharge() {
		Intent intent = new Intent(fragment.getActivity(), RechargeActivity.class);
		// The activity is started through the fragment, so any result comes back to the fragment.
		fragment.startActivity(intent);
	}
}
