/*
 * Opens system input through the gift dialog; GiftNumberItemClickListener posts it with a delay
 * after the quantity popup closes.
 */
package cn.v6.sixrooms.dialog;

final class ShowSystemInputRunnable implements Runnable {
	final GiftNumberItemClickListener itemClickListener;

	ShowSystemInputRunnable(GiftNumberItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final void run() {
		this.itemClickListener.giftsDialog.showSystemInput();
	}
}
