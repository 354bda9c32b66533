package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.utils.DialogUtils;

final class EnterRoomDialogListener implements DialogUtils.DialogListener {
	final HallActivity hallActivity;
	final String roomId;
	final String roomUid;

	EnterRoomDialogListener(HallActivity activity, String rid, String ruid) {
		hallActivity = activity;
		roomId = rid;
		roomUid = ruid;
	}

	@Override
	public final void positive(int dialogID) {
		// The global flag is set before the room starts, so further confirms are ignored while it
		// stays true; nothing here resets it.
		if (!PhoneApplication.flag) {
			PhoneApplication.flag = true;
			Intent roomIntent = new Intent(hallActivity, RoomActivity.class);
			roomIntent.putExtra("rid", roomId);
			roomIntent.putExtra("ruid", roomUid);
			// Passes the room id and room uid as "rid" and "ruid", with request code 1.
			hallActivity.startActivityForResult(roomIntent, 1);
		}
	}

	@Override
	public final void negative(int dialogID) {

	}
}
