/*
 * Handles the clear-history button on the history screen by showing one confirmation dialog, whose
 * listener does the actual clearing.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.utils.DialogUtils;

//清空历史按钮
final class ClearHistoryClickListener implements OnClickListener {
	final /* synthetic */ HistoryActivity activity;

	ClearHistoryClickListener(HistoryActivity historyactivity) {
		super();
		this.activity = historyactivity;
	}

	public final void onClick(View view) {
		// The dialog is built once and kept on the activity, so later clicks reuse it instead of
		// creating new dialogs.
		if (activity.dialog == null) {
			DialogUtils dialogutils = new DialogUtils(activity);
			activity.dialog = dialogutils.createConfirmDialog(
					1, "此操作将清空所有历史记录", new ClearHistoryDialogListener(this));
		}
		// A dialog that is already showing is not shown again.
		if (!activity.dialog.isShowing()) {
			activity.dialog.show();
		}
	}
}
