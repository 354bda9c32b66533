/*
 * Sends a dialog button click to the activity's dialogConfermOK handler, whichever button was
 * pressed.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

final class ConfirmOkClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    ConfirmOkClickListener(BaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	activity.dialogConfermOK();
    }
}
