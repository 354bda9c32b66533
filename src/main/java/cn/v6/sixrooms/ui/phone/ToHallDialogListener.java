package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class ToHallDialogListener implements DialogListener {
	final VisibleCheckCallback visibleCallback;

	ToHallDialogListener(VisibleCheckCallback visibleCallback) {
		this.visibleCallback = visibleCallback;
	}

	@Override
	public final void positive(int dialogID) {
		// Opens the hall from the activity held by the callback; the negative button does nothing.
		visibleCallback.roomActivity.startActivity(new Intent(visibleCallback.roomActivity, HallActivity.class));
	}

	@Override
	public final void negative(int dialogID) {
	}
}
