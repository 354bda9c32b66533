/*
 * Starts the hall screen whenever the dialog is dismissed. A button, the back key or a dismiss()
 * call from code all lead there.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class HallRedirectDismissListener implements DialogInterface.OnDismissListener {

    final BaseFragmentActivity fragmentActivity;
    final Activity activity;

    HallRedirectDismissListener(BaseFragmentActivity fragmentActivity, Activity activity) {
	this.fragmentActivity = fragmentActivity;
	this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
	Intent intent = new Intent(activity, HallActivity.class);
	activity.startActivity(intent);
    }
}
