package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.geetest.gt_sdk.GtDialog;

/**
 * Opens the Geetest dialog on the main thread with the key and challenge stored on the fragment.
 */
public class RegisterFragment$GtAppDlgTask extends AsyncTask<Void, Void, Boolean> {
    final RegisterFragment fragment;
    
    public RegisterFragment$GtAppDlgTask(RegisterFragment registerfragment) {
        super();
        
        fragment = registerfragment;
    }

	@Override
	protected Boolean doInBackground(Void... params) {
		// Does no background work; always reports success, which is passed on as isSuccess.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean status) {
		// Reads geetestKey and geetestChallenge now, so they must be set before execute.
		openGtTest(fragment.activity, fragment.geetestKey, fragment.geetestChallenge, status);
	}

	public void openGtTest(Context context, String ID, String challenge, boolean isSuccess) {
		GtDialog dialog = new GtDialog(context, ID, challenge, isSuccess);
		dialog.setGtListener(new RegisterGeetestListener(this));
		dialog.show();
	}
}
