package cn.v6.sixrooms.dialog;

import java.util.ArrayList;

final class GiftDataRunnable implements Runnable {
	final GiftDataCallback callback;
	final ArrayList gifts;
	
	GiftDataRunnable(GiftDataCallback callback, ArrayList gifts){
		this.callback = callback;
		this.gifts = gifts;
	}
	
	/**
	 * Restores the count, initializes the gift data and fills the stock gifts. It adds a null
	 * stock entry before building the pager.
	 */
	public final void run(){
        this.callback.giftsDialog.applyCustomNumber(this.callback.giftsDialog.giftCount+"");
        DialogChooseGifts.initGiftData(this.callback.giftsDialog);
        callback.giftsDialog.updateStockGifts(this.gifts);
        callback.giftsDialog.addStockGift(null);
        callback.giftsDialog.setGiftPager();
	}
}
