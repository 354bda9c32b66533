/*
 * Acts on the save-draft dialog for SendMBlogActivity. Choosing to save needs a user bean with a
 * non-empty id, otherwise the activity's dialog is shown; choosing not to save clears the draft
 * and closes the page.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.utils.DialogForSaveMBlog;
import cn.v6.sixrooms.utils.GlobleValue;

final class SendMBlogSaveDialogListener implements DialogForSaveMBlog.CommonDialogListener {
    final SendMBlogActivity activity;

    SendMBlogSaveDialogListener(SendMBlogActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSaveOrNotClick(boolean bl) {
		if (bl) {
			if (GlobleValue.getUserBean() == null || TextUtils.isEmpty(GlobleValue.getUserBean().getId())) {
				this.activity.showDialog();
			} else {
				this.activity.prepareSave();
				this.activity.saveDraftAndClose();
			}
		} else {
			this.activity.clearDraft();
			this.activity.closePage();
		}
	}

	@Override
	public void onCancelClick() {
	}
}
