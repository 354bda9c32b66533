/*
 * Starts HallActivity from the stored activity when the dialog is confirmed. The current screen is
 * not finished, and declining does nothing. The position argument is ignored.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Activity;
import android.content.Intent;

import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class SlidingHallDialogListener implements DialogListener {
	final IMSlidingActivity slidingActivity;
	final Activity activity;

	SlidingHallDialogListener(IMSlidingActivity slidingActivity, Activity activity) {
		this.slidingActivity = slidingActivity;
		this.activity = activity;
	}

	@Override
	public final void positive(int position) {
		Intent intent = new Intent(activity, HallActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public final void negative(int position) {
	}
}
