/*
 * Runnable for the retrieve name-or-password screen that stores the input method service in the
 * activity's inputMethodManager field. It then toggles the soft keyboard, which shows it when
 * hidden and hides it when shown.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowRetrieveKeyboardRunnable implements Runnable {

	final RetrieveNameOrPasswordActivity activity;
	
	ShowRetrieveKeyboardRunnable(RetrieveNameOrPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
