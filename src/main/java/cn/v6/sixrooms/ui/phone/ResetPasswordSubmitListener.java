/*
 * Submit handler that hides the soft keyboard first and calls the presenter's resetPassword only
 * when isInputInvalid returns false.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class ResetPasswordSubmitListener implements OnClickListener {

	final ResetPasswordActivity activity;
	
	ResetPasswordSubmitListener(ResetPasswordActivity activity){this.activity = activity;}
	
	@Override
	public final void onClick(View v) {
		// 隐藏软键盘
		activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		// The keyboard is hidden even when validation fails.
		if (!activity.isInputInvalid()) {
			activity.resetPasswordPresenter.resetPassword();
		}
	}

}
