package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.engine.GameSapphireAwardEngine.CallBack;

final class TYFAwardCallBack implements CallBack {
	final FragmentTYFGameBall ball;

	TYFAwardCallBack(FragmentTYFGameBall fragmentLoveGameBall) {
		this.ball = fragmentLoveGameBall;
	}

	/**
	 * Each outcome re-enables submission first, whether the award succeeded or failed.
	 */
	@Override
	public final void result(ErrorBean errorBean, int[] numArray) {
		ball.canSubmit = true;
		// numArray and the ErrorBean content go to startBallAnimation together.
		ball.startBallAnimation(numArray, errorBean.getContent());
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		ball.canSubmit = true;
		ball.activity.handleErrorResult(code, msg);
	}

	@Override
	public final void error(int errorCode) {
		ball.canSubmit = true;
		ball.activity.showErrorToast(errorCode);
	}
}
