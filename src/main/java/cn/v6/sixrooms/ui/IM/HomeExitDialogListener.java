/*
 * Finishes IMHomeActivity when the exit dialog is confirmed. The negative choice does nothing, and
 * both ignore the position argument.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class HomeExitDialogListener implements DialogListener {
	final IMHomeActivity activity;

	HomeExitDialogListener(IMHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void positive(int position) {
		activity.finish();
	}

	@Override
	public final void negative(int position) {
	}

}
