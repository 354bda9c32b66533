package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class FinishHallDialogListener implements DialogListener {
	final HallActivity hallActivity;

	FinishHallDialogListener(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void positive(int dialogID) {
		// Confirm closes the hall; cancel does nothing.
		hallActivity.finish();
	}

	@Override
	public final void negative(int dialogID) {

	}
}
