package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.engine.GameSapphireAwardEngine.CallBack;

final class CupidAwardCallBack implements CallBack {
	final FragmentCupidGameBall ball;

	CupidAwardCallBack(FragmentCupidGameBall fragmentCupidGameBall) {
		this.ball = fragmentCupidGameBall;
	}

	/**
	 * Each outcome re-enables the balls first, whether the award succeeded or failed.
	 */
	@Override
	public final void result(ErrorBean errorBean, int[] numArray) {
		ball.enableBall();
		// numArray and the ErrorBean content go to startBallAnimation together.
		ball.startBallAnimation(numArray, errorBean.getContent());
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		ball.enableBall();
		ball.activity.handleErrorResult(code, msg);
	}

	@Override
	public final void error(int errorCode) {
		ball.enableBall();
		ball.activity.showErrorToast(errorCode);
	}
}
