package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;

import cn.v6.sixrooms.engine.GetUserVisibleEngine.CallBack;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

final class VisibleCheckCallback implements CallBack {
	final GameRoomActivity roomActivity;

	VisibleCheckCallback(GameRoomActivity activity) {
		roomActivity = activity;
	}

	@Override
	public final void result(String result) {

	}

	@Override
	public final void handleErrorInfo(String code, String msg) {
		// Only code "203" is handled: the user is logged out and told, and the dialog leads to the
		// hall. Other codes, results and errors are ignored.
		if ("203".equals(code)) {
			roomActivity.logout();
			Dialog d = new DialogUtils(roomActivity).createConfirmDialogs(9999,
					roomActivity.getResources().getString(R.string.InfoAbout),
					roomActivity.getResources().getString(R.string.tip_shot_off_errro_str),
					roomActivity.getResources().getString(R.string.confirm), new ToHallDialogListener(this));
			// The dialog is not shown once the activity is finishing.
			if (!roomActivity.isFinishing()) {
				d.show();
			}
			// Any dismiss, not only the confirm button, starts HallActivity.
			d.setOnDismissListener(new ToHallDismissListener(this));
		}
	}

	@Override
	public final void error(int flag) {

	}
}
