/*
 * Sends a dialog button click to the activity's dialogConfermOperation handler, whichever button
 * was pressed.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

final class ConfirmOperationClickListener implements
		DialogInterface.OnClickListener {

	final BaseActivity activity;

	ConfirmOperationClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dialogConfermOperation();
	}

}
