package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.engine.GameSapphireAwardEngine.CallBack;

final class TYFAwardCallBack implements CallBack {
	final FragmentTYFGameBall ball;

	TYFAwardCallBack(FragmentTYFGameBall fragmentLoveGameBall) {
		this.ball = fragmentLoveGameBall;
	}

	/**
	 * Each outcome runs access$4100 first, whether the award succeeded or failed.
	 */
	@Override
	public final void result(ErrorBean errorBean, int[] numArray) {
		FragmentTYFGameBall.access$4100(ball);
		// numArray and the ErrorBean content go to access$4000 together.
		FragmentTYFGameBall.access$4000(ball, numArray, errorBean.getContent());
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		FragmentTYFGameBall.access$4100(ball);
		ball.activity.handleErrorResult(code, msg);
	}

	@Override
	public final void error(int errorCode) {
		FragmentTYFGameBall.access$4100(ball);
		ball.activity.showErrorToast(errorCode);
	}
}
