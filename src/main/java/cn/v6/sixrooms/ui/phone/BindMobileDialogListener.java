/*
 * Handles the bind mobile prompt, and both buttons dismiss the bind dialog first. Positive with
 * request code 1000 requests binding info using the saved encrypted password and the login uid,
 * and BundleInfoCallback handles the reply. Any other code only closes the dialog. Negative
 * finishes the caller with result -1000, but only when the caller is a BundMobileDialogActivity.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;

import cn.v6.sixrooms.engine.BundleInfoEngine;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class BindMobileDialogListener implements DialogListener {

    final BaseFragmentActivity fragmentActivity;
    final Activity activity;

    BindMobileDialogListener(BaseFragmentActivity fragmentActivity, Activity activity) {
	this.fragmentActivity = fragmentActivity;
	this.activity = activity;
    }

    @Override
    public final void positive(int requestcode) {
	// 点击马上绑定
	fragmentActivity.mBindDialog.dismiss();
	if (requestcode == 1000) {
	    BundleInfoEngine bundleInfoEngine = new BundleInfoEngine(new BundleInfoCallback(this));
	    bundleInfoEngine.getBundleInfo(SaveUserInfoUtils
		    .getEncpass(fragmentActivity), LoginUtils.getLoginUID());
	}

    }

    @Override
    public final void negative(int requestcode) {
	fragmentActivity.mBindDialog.dismiss();
	if (activity instanceof BundMobileDialogActivity) {
	    activity.setResult(-1000);
	    activity.finish();
	}
    }

}
