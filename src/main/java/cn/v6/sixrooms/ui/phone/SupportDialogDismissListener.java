/*
 * Opens HallActivity whenever the support activity's system message dialog is dismissed, by a
 * button or any other means. The support activity itself is not finished here.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;

/**
 * 系统对话框消失监听
 */
final class SupportDialogDismissListener implements OnDismissListener {
	/**
	 * {@link DialogSupportCustomizeActivity}
	 */
	final DialogSupportCustomizeActivity supportActivity;

	SupportDialogDismissListener(
			DialogSupportCustomizeActivity supportActivity) {
		this.supportActivity = supportActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		supportActivity.startActivity(new Intent(supportActivity,
				HallActivity.class));
	}
}
