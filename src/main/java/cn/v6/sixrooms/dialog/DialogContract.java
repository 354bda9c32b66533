/*
 * Shows a contract notice as a two-button dialog built by DialogUtils, with the message
 * left-aligned. The dialog is created on the first showDialog and then reused, so setData must
 * come before that first call. clean dismisses the dialog and drops it, so the next showDialog
 * rebuilds it with the current data.
 */
package cn.v6.sixrooms.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

/**
 * 契约弹出规则框
 */
public class DialogContract {

	String title;
	private String message;
	private String confirmText;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	/**
	 * Type id passed to DialogUtils when the dialog is created.
	 */
	int dialogType = 1000;

	public void showDialog(final Context context) {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(context);
		}
		// Text is fixed when the dialog is created; later setData calls take effect only after
		// clean.
		if (dialog == null) {
			dialog = dialogUtils.createLeftMessageWithTwoButtons(dialogType, context
					.getResources().getString(R.string.InfoAbout),
					message, context.getResources().getString(R.string.shop_dialog_cancel),
					confirmText, new ContractEventDialogListener(this, context));
		}
		dialog.show();
	}

	public void setData(String title, String msg, String confirmText) {
		this.title = title;
		this.message = msg;
		this.confirmText = confirmText;
	}

	public void clean() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

}
