/*
 * Records the break-egg request's outcome on the view without touching the UI. Each callback fills
 * its data fields and then sets breakState: 1 result message, 2 server flag and text, 3 error
 * code.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.engine.BreakingEggEngine;

/**
 * 砸蛋请求的结果只记下状态，锤子动画每摆一次就按状态继续或出结果
 */
final class EngineCallback implements BreakingEggEngine.CallBack {
	final GameBreakingEggView view;

	EngineCallback(GameBreakingEggView view) {
		this.view = view;
	}

	@Override
	public void result(String msg) {
		view.resultMessage = msg;
		view.breakState = 1;
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		view.errorCode = flag;
		view.errorMessage = content;
		view.breakState = 2;
	}

	@Override
	public void error(int errorCode) {
		view.toastErrorCode = errorCode;
		view.breakState = 3;
	}
}
