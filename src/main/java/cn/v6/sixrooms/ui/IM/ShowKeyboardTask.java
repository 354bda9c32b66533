/*
 * A TimerTask that toggles the soft keyboard for IMSearchFragment's search box, so that it can run
 * after a delay.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final IMSearchFragment fragment;

	ShowKeyboardTask(IMSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) (fragment.searchEditText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		// toggleSoftInput flips the keyboard's state rather than forcing it open, so running this
		// while the keyboard is shown hides it.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
