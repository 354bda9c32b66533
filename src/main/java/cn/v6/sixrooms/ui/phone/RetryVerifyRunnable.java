/*
 * Opens the message verify screen for binding, with an empty phone number and isneedpaawd "1". The
 * fragment activity is the intent's context, and the listener's activity starts it for a result
 * with request code 0.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

final class RetryVerifyRunnable implements Runnable {

    final BundleInfoCallback bundleInfoCallback;

    RetryVerifyRunnable(BundleInfoCallback bundleInfoCallback) {
	this.bundleInfoCallback = bundleInfoCallback;
    }

    @Override
    public final void run() {
	Intent intent = new Intent(bundleInfoCallback.listener.fragmentActivity,
		MsgVerifyFragmentActivity.class);
	intent.putExtra("from", "bundle");
	intent.putExtra("phoneNumber", "");
	intent.putExtra("isneedpaawd", "1");
	bundleInfoCallback.listener.activity.startActivityForResult(intent, 0);
    }
}
