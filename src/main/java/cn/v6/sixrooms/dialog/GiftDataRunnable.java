/*
 * Fills the gift dialog once gift data arrives: it resets the custom number to the current
 * giftCount, shows the user's coins, installs the gift items, adds stock gifts and builds the
 * pager.
 */
package cn.v6.sixrooms.dialog;

import java.util.ArrayList;

final class GiftDataRunnable implements Runnable {
	final GiftDataCallback callback;
	final ArrayList gifts;
	
	GiftDataRunnable(GiftDataCallback callback, ArrayList gifts){
		this.callback = callback;
		this.gifts = gifts;
	}
	
	public final void run(){
        DialogChooseGifts.setCustomNumber(this.callback.giftsDialog, this.callback.giftsDialog.giftCount+"");
        DialogChooseGifts.showUserCoin(this.callback.giftsDialog);
        DialogChooseGifts.setGiftItems(callback.giftsDialog, this.gifts);
        callback.giftsDialog.addStockGift(null);
        callback.giftsDialog.setGiftPager();
	}
}
