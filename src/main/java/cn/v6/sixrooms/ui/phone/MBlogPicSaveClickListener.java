/*
 * Starts saving the picture on screen to external storage. It shows a progress dialog that cannot
 * be cancelled and hands the work to MBlogPicSaveRunnable on a new thread. The dialog the click
 * shows is what blocks repeated saves.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.zpxcbvn.R;

final class MBlogPicSaveClickListener implements OnClickListener {
	final MBlogPicActivity activity;

	MBlogPicSaveClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A save already in progress keeps the dialog showing, so further clicks are ignored until
		// it is dismissed.
		if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()){
			return;
		}
		boolean isSdcardEnable = FileUtil.isSdCard();
		if (isSdcardEnable) {
			this.activity.progressDialog = new ImprovedProgressDialog(
					this.activity, this.activity.getString(R.string.saving_pic));
			this.activity.progressDialog.setCancelable(false);
			this.activity.progressDialog.show();

			new Thread(new MBlogPicSaveRunnable(this)).start();
		} else {
			// Without external storage, an error dialog is shown and no thread is started.
			activity.dialogUtils.createDiaglog(activity.getString(R.string.save_failed_nosdcard))
					.show();
		}
	}
}
