/*
 * Runnable that stores the input method service in the activity's inputMethodManager and toggles
 * the soft keyboard. ResetPasswordSubmitListener hides the keyboard through that same field.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowPasswordKeyboardRunnable implements Runnable {
	
	final ResetPasswordActivity activity;
	
	ShowPasswordKeyboardRunnable(ResetPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
