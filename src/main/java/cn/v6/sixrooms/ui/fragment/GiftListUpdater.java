/*
 * Runnable that replaces the fragment's gift stock list and refreshes the gift dialog with it when
 * that dialog exists.
 */
package cn.v6.sixrooms.ui.fragment;

import java.util.ArrayList;

final class GiftListUpdater implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final ArrayList list;

	GiftListUpdater(LiveRoomOfFullScreenFragment fragment, ArrayList list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public final void run() {
		fragment.stockList = list;
		// If the dialog has not been created yet, only the stored list changes, and
		// GiftDialogListener.getStockList later returns it.
		if (fragment.chooseGiftsDialog != null) {
			fragment.chooseGiftsDialog.refreshGift(fragment.stockList);
		}
	}
}
