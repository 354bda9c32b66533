package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;
import android.content.Intent;

final class ToHallDismissListener implements DialogInterface.OnDismissListener {
	final VisibleCheckCallback visibleCallback;

	ToHallDismissListener(VisibleCheckCallback visibleCallback) {
		this.visibleCallback = visibleCallback;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Runs on every dismiss of the dialog, however it closes, and opens the hall.
		visibleCallback.roomActivity.startActivity(new Intent(visibleCallback.roomActivity, HallActivity.class));
	}
}
