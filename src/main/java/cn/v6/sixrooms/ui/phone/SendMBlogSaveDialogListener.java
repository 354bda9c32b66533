package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.utils.DialogForSaveMBlog;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * Answers the dialog that asks whether to save the post.
 */
final class SendMBlogSaveDialogListener implements DialogForSaveMBlog.CommonDialogListener {
    final SendMBlogActivity activity;

    SendMBlogSaveDialogListener(SendMBlogActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSaveOrNotClick(boolean bl) {
		if (bl) {
			// Saving needs a logged-in user with a non-empty id. Otherwise a dialog is shown
			// instead.
			if (GlobleValue.getUserBean() == null || TextUtils.isEmpty(GlobleValue.getUserBean().getId())) {
				this.activity.showDialog();
			} else {
				this.activity.prepareSave();
				SendMBlogActivity.access$4600(this.activity);
			}
		} else {
			SendMBlogActivity.access$4700(this.activity);
			SendMBlogActivity.access$4800(this.activity);
		}
	}

	@Override
	public void onCancelClick() {
	}
}
