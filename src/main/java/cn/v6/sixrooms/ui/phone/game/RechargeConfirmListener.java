/*
 * Listener for the egg game's insufficient-balance confirm dialog. The positive button opens
 * RechargeActivity from the game room activity; the negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 六币不足时确认去充值
 */
final class RechargeConfirmListener implements DialogUtils.DialogListener {
	final GameWhereIsTheEggView view;

	RechargeConfirmListener(GameWhereIsTheEggView view) {
		this.view = view;
	}

	@Override
	public void positive(int id) {
		view.gameRoomActivity.startActivity(new Intent(view.gameRoomActivity, RechargeActivity.class));
	}

	@Override
	public void negative(int id) {
	}
}
