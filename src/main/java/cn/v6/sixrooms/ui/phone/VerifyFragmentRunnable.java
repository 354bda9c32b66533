/*
 * Opens the message verify screen for binding and passes on the isneedpaawd value from the server
 * reply instead of a fixed one. The phone number is empty, and the result returns to the
 * listener's activity under request code 0.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

final class VerifyFragmentRunnable implements Runnable {

    final BundleInfoCallback bundleInfoCallback;
    final String isneedpaawd;

    VerifyFragmentRunnable(BundleInfoCallback bundleInfoCallback, String isneedpaawd) {
	this.bundleInfoCallback = bundleInfoCallback;
	this.isneedpaawd = isneedpaawd;
    }

    @Override
    public final void run() {
	Intent intent = new Intent(bundleInfoCallback.listener.fragmentActivity,
		MsgVerifyFragmentActivity.class);
	intent.putExtra("from", "bundle");
	intent.putExtra("phoneNumber", "");
	intent.putExtra("isneedpaawd", isneedpaawd);

	bundleInfoCallback.listener.activity.startActivityForResult(intent, 0);
    }
}
