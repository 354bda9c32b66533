/*
 * Sends the modify-password screen back through its goBack method when the attached view is
 * clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class ModifyPasswordActionClickListener implements OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordActionClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
