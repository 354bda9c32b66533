package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.engine.RedInfoEngine.CallBack;

final class RedInfoCallback implements CallBack {
	final GameRoomActivity roomActivity;

	RedInfoCallback(GameRoomActivity activity) {
		roomActivity = activity;
	}

	@Override
	public final void result(RedBean bean) {
		// A null bean leaves the displayed count unchanged; errors are ignored too.
		if (bean != null) {
			roomActivity.redNumText.setText(bean.getCurrentRed());
		}
	}

	@Override
	public final void error(int flag) {

	}
}
