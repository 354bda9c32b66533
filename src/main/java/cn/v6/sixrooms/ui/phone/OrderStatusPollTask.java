/*
 * Polls the order status in the background. Up to three times, five seconds apart, it calls
 * publishProgress so each status request runs on the UI thread. It stops early once
 * activity.polling turns false. For example, with no early stop the polls go out at about 0, 5 and
 * 10 s. About 15 s in, onPostExecute closes a still-showing order dialog and reports a timeout.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.AsyncTask;
import android.os.SystemClock;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class OrderStatusPollTask extends AsyncTask {

	final BanklineActivity activity;
	String userId;
	String encPass;

	OrderStatusPollTask(BanklineActivity activity) {
		this.activity = activity;
		// This needs a logged-in user. The id and encrypted password are read once here and reused
		// for every poll.
		userId = GlobleValue.getUserBean().getId();
		encPass = SaveUserInfoUtils.getEncpass(activity);
	}

	@Override
	protected final Object doInBackground(Object... parmas) {
		for (int i = 0; i < 3 && activity.polling; i++) {
			publishProgress();
			SystemClock.sleep(5000);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.orderDialog.isShowing()) {
			activity.orderDialog.dismiss();
			activity.showPollTimeoutDialog();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		activity.orderStatusEngine.orderStatus(activity.orderId, encPass,
				userId);
	}

}
