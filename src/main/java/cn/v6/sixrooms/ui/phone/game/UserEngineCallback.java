/*
 * Handles the outcome of a bet request from GamePlaneUserEngine and updates the shared GameCupid.
 * On success it marks the bet in progress and shows any message content as a toast. On either
 * failure path it first removes the last bet from the game view and then reports the error. Flag
 * "105" opens a confirm dialog whose positive button starts RechargeActivity; any other flag goes
 * to the activity's generic error handler.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.engine.GamePlaneUserEngine;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 押注请求的结果：成功记下本轮已押注，失败拿掉画面上的押注并提示
 */
final class UserEngineCallback implements GamePlaneUserEngine.CallBack {
	final GameCupid cupid;

	UserEngineCallback(GameCupid cupid) {
		this.cupid = cupid;
	}

	@Override
	public void result(ErrorBean bean, String oid) {
		// The bet is marked before the message check, so a success with a null bean or empty
		// content still counts.
		cupid.markBetInProgress();
		if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
			cupid.activity.showToast(bean.getContent());
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content, String oid) {
		// The bet is removed before branching, so every error flag drops it, including the
		// recharge case.
		cupid.gameView.removeLastBet();
		if ("105".equals(flag)) {
			cupid.activity.mDialogUtils.createConfirmDialog(1, "提示", "六币不足.", "取消", "立即充值",
					new DialogUtils.DialogListener() {

						@Override
						public void positive(int id) {
							cupid.activity.startActivity(new Intent(cupid.activity, RechargeActivity.class));
						}

						@Override
						public void negative(int id) {
						}
					}).show();
		} else {
			cupid.activity.handleErrorResult(flag, content);
		}
	}

	@Override
	public void error(int errorCode, String oid) {
		cupid.gameView.removeLastBet();
		cupid.activity.showErrorToast(errorCode);
	}
}
