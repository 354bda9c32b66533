package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * Confirming the live room warning dialog dismisses the activity's warningDialog through the
 * static helper. Cancelling does nothing.
 */
final class RoomDialogPositiveListener implements DialogListener {
	final /* synthetic */ LiveRoomActivity activity;

	RoomDialogPositiveListener(LiveRoomActivity liveroomactivity) {
		super();
		this.activity = liveroomactivity;
	}

	// 点击确定按钮
	public final void positive(int i) {
		LiveRoomActivity.dismissDialog(activity.warningDialog);
	}

	public final void negative(int i) {
	}
}
