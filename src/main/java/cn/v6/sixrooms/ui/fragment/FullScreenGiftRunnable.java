/*
 * Stores a gift list on the full-screen room fragment and refreshes its gift box with it when the
 * box exists.
 */
package cn.v6.sixrooms.ui.fragment;

import java.util.ArrayList;

final class FullScreenGiftRunnable implements Runnable {
	final FullScreenRoomFragment fragment;

	final ArrayList giftList;
	FullScreenGiftRunnable(FullScreenRoomFragment fullScreenRoomFragment, ArrayList arrayList) {
		this.fragment = fullScreenRoomFragment;
		this.giftList = arrayList;
	}

	@Override
	public final void run() {
		fragment.giftList = giftList;
		// Without a gift box the list is still kept on the fragment.
		if(fragment.giftBox!=null){
			fragment.giftBox.refreshGift(fragment.giftList);
		}
	}
}
