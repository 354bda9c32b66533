/*
 * Passes one captured upgrade message to the live room's upgrade popup manager, which is created
 * on first use and kept on the activity so later messages share it.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;

final class RoomUpgradeRunnable implements Runnable {
	final /* synthetic */ LiveRoomActivity activity;
	final /* synthetic */ RoomUpgradeMsg msg;

	RoomUpgradeRunnable(LiveRoomActivity liveroomactivity,
			RoomUpgradeMsg roomupgrademsg) {
		this.activity = liveroomactivity;
		this.msg = roomupgrademsg;
	}

	public final void run() {
		if (activity.upgradePopupManager == null) {
			activity.upgradePopupManager = new RoomUpgradePopupWindowManager(
					activity);
		}
		activity.upgradePopupManager.addShowMsg(msg);
	}
}
