/*
 * Handles the reply to a ticket bet. Success locks the tickets and toasts any server text. Every
 * failure first removes the last bet drawn on the surface and then reports the problem.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.engine.GamePlaneUserEngine;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 押注请求的结果：成功锁定机票，失败拿掉画面上的押注并提示
 */
final class TYFPlaneUserCallBack implements GamePlaneUserEngine.CallBack {
	final GameTakeYouFly fly;

	TYFPlaneUserCallBack(GameTakeYouFly fly) {
		this.fly = fly;
	}

	@Override
	public void result(ErrorBean bean, String oid) {
		fly.ticketLocked = true;
		if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
			fly.gameActivity.showToast(bean.getContent());
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content, String oid) {
		fly.gameView.removeLastBet();
		// Flag "105" opens a confirm dialog whose positive button goes to RechargeActivity. Every
		// other flag goes to the activity's general error handling.
		if ("105".equals(flag)) {
			fly.gameActivity.mDialogUtils.createConfirmDialog(1, "提示", "六币不足.", "取消", "立即充值",
					new DialogUtils.DialogListener() {

						@Override
						public void positive(int id) {
							fly.gameActivity.startActivity(new Intent(fly.gameActivity, RechargeActivity.class));
						}

						@Override
						public void negative(int id) {
						}
					}).show();
		} else {
			fly.gameActivity.handleErrorResult(flag, content);
		}
	}

	@Override
	public void error(int errorCode, String oid) {
		// A transport failure removes the bet the same way and shows a toast for the code.
		fly.gameView.removeLastBet();
		fly.gameActivity.showErrorToast(errorCode);
	}
}
