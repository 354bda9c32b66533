/*
 * Turns each binding info reply into a jump to the message verify screen, posted with
 * runOnUiThread so the activity starts on the UI thread. Error replies and network errors both
 * force isneedpaawd "1". A normal reply passes the server's value through.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.BundleInfoEngine;

final class BundleInfoCallback implements BundleInfoEngine.CallBack {

    final BindMobileDialogListener listener;

    BundleInfoCallback(BindMobileDialogListener dialogListener) {
	this.listener = dialogListener;
    }

    @Override
    public final void handleErrorInfo(String from, String result) {
	listener.fragmentActivity.runOnUiThread(new RetryVerifyRunnable(this));
    }

    @Override
    public final void error(int errorCode) {
	listener.fragmentActivity.runOnUiThread(new RetryVerifyTwoRunnable(this));
    }

    @Override
    public final void bundleInfo(String errorcode, String msg, String isneedpaawd) {
	listener.fragmentActivity.runOnUiThread(new VerifyFragmentRunnable(this, isneedpaawd));
    }
    
}
