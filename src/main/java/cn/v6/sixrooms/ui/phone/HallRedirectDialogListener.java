/*
 * When the positive button is pressed, starts the hall screen from the held activity. The negative
 * button does nothing, and the fragment activity field is not used.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class HallRedirectDialogListener implements DialogListener {

    final BaseFragmentActivity fragmentActivity;
    final Activity activity;

    HallRedirectDialogListener(BaseFragmentActivity fragmentActivity, Activity activity) {
	this.fragmentActivity = fragmentActivity;
	this.activity = activity;
    }

    @Override
    public final void positive(int requestCode) {

	// 跳转到大厅
	Intent intent = new Intent(activity, HallActivity.class);
	activity.startActivity(intent);
    }

    @Override
    public final void negative(int requestCode) {
    }

}
