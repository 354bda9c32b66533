/*
 * When run, fetches the wrapped room info from the dialog's listener into roomInfo and then loads
 * all gifts; with no listener it does nothing.
 */
package cn.v6.sixrooms.dialog;

/**
 * 获取房间信息并更新
 */
final class RoomInfoLoadThread extends Thread {
	final DialogChooseGifts giftsDialog;

	RoomInfoLoadThread(DialogChooseGifts dialog) {
		super();
		this.giftsDialog = dialog;
	}

	@Override
	public final void run() {
		if (this.giftsDialog.chooseGiftsListener != null) {
			this.giftsDialog.roomInfo = this.giftsDialog.chooseGiftsListener
					.obtainWrapRoomInfo();
			DialogChooseGifts.loadAllGifts(this.giftsDialog);
		}
	}
}
