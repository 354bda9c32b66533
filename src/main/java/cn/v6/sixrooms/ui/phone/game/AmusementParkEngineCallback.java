/*
 * Receives the lucky-draw reply for the amusement park view and writes the outcome into that
 * view's fields. It then posts a LuckDrawResultTask on the view's handler to show the result and
 * turns list-update notifications back on in the room.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.util.Pair;

import cn.v6.sixrooms.bean.LuckDrawBean;
import cn.v6.sixrooms.engine.AmusementParkEngine;

/**
 * 抽奖结果：抽中或没抽中都弹出结果层，网络和解析错误只提示并恢复界面
 */
final class AmusementParkEngineCallback implements AmusementParkEngine.CallBack {
	final GameAmusementParkView parkView;

	AmusementParkEngineCallback(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public void getLuckDrawResponseResult(Pair<Integer, LuckDrawBean> pair) {
		int code = pair.first;
		// The raw reply code is kept on the view whatever its value.
		parkView.pendingCode = code;
		// Codes 1 and 0 are draw outcomes, and any other code is an error shown as a toast. Code 1
		// with a bean counts as a win, so count "5" with unit "个" gives resultText "5个"; code 0 or
		// a null bean gives an empty text.
		if (code == 1 || code == 0) {
			LuckDrawBean bean = pair.second;
			// isRunning 为 true 表示抽中
			parkView.isRunning = code == 1 && bean != null;
			String count = bean == null ? "" : bean.getCount();
			String unit = bean == null ? "" : bean.getUnit();
			parkView.resultText = parkView.isRunning ? count + unit : "";
			parkView.eventHandler.post(new LuckDrawResultTask(this, count, unit));
			// Both branches call showUI and resume list updates, so the view is restored after a
			// win, a miss or an error.
			parkView.showUI();
			parkView.gameRoomActivity.setPauseNotifyListUpdate(false);
		} else {
			parkView.isRunning = false;
			parkView.showUI();
			parkView.gameRoomActivity.setPauseNotifyListUpdate(false);
			parkView.gameRoomActivity.showErrorToast(code);
		}
	}
}
