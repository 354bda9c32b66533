/*
 * Starts HallActivity from the stored activity each time the dialog is dismissed. A dismiss
 * listener fires however the dialog closes, cancelling included. The current screen is not
 * finished here.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.v6.sixrooms.ui.phone.HallActivity;

final class SlidingHallDismissListener implements DialogInterface.OnDismissListener {
	final IMSlidingActivity slidingActivity;
	final Activity activity;

	SlidingHallDismissListener(IMSlidingActivity slidingActivity, Activity activity) {
		this.slidingActivity = slidingActivity;
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent(activity, HallActivity.class);
		activity.startActivity(intent);
	}
}
