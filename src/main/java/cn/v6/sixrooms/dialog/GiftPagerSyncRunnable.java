/*
 * Reads the gift pager's current page when run and updates the page dots to match it.
 */
package cn.v6.sixrooms.dialog;

final class GiftPagerSyncRunnable implements Runnable {
	final DialogChooseGifts giftsDialog;

	GiftPagerSyncRunnable(DialogChooseGifts dialog) {
		this.giftsDialog = dialog;
	}

	@Override
	public final void run() {
		int position = this.giftsDialog.viewPager.getCurrentItem();
		DialogChooseGifts.updatePageDots(this.giftsDialog, position);
	}
}
