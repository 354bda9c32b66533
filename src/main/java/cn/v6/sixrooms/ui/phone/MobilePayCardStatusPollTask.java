/*
 * Polls the card payment status from a background thread. It triggers one status query every 5
 * seconds for up to 12 rounds, so at most about 60 seconds. Polling stops early once the
 * activity's isPolled flag is cleared. The user id and encrypted password are read when the task
 * is built, which requires a logged-in user.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.AsyncTask;
import android.os.SystemClock;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class MobilePayCardStatusPollTask extends AsyncTask<Void, Void, Void> {
	final MobilePayActivity activity;
	final String cardNumber;
	String encpass;
	String userId;

	MobilePayCardStatusPollTask(MobilePayActivity activity, String cardNumber) {
		this.activity = activity;
		this.cardNumber = cardNumber;
		// Throws if no user bean is set, since getUserBean() is dereferenced directly.
		userId = GlobleValue.getUserBean().getId();
		encpass = SaveUserInfoUtils.getEncpass(this.activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// query the card status every 5 seconds, at most 12 times
		int count = 12;
		int i = 0;
		// isPolled is read once per round, so clearing it takes effect after the current 5-second
		// sleep.
		while (i < count && activity.isPolled) {
			// publishProgress moves the query onto the UI thread through onProgressUpdate.
			publishProgress();
			SystemClock.sleep(5000);
			i++;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The timeout dialog appears only if polling ran all 12 rounds without a callback stopping
		// it and the dialog is still up.
		if (activity.progressDialog.isShowing() && activity.isPolled) {
			activity.progressDialog.dismiss();
			activity.showOverTimeDialog();
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		activity.payEngine.payCardStatus(cardNumber, encpass, userId);
	}
}
