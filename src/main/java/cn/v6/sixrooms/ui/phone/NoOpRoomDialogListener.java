/*
 * Dialog listener for the live room whose confirm and cancel both do nothing, for dialogs that
 * need no follow-up action.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

final class NoOpRoomDialogListener implements DialogListener {

	final /* synthetic */ LiveRoomActivity activity;

	NoOpRoomDialogListener(LiveRoomActivity liveroomactivity) {
		this.activity = liveroomactivity;
	}

	public final void positive(int i) {
	}

	public final void negative(int i) {
	}
}
