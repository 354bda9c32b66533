/*
 * Delivers a finished GiftScaledImageLoadTask's URI, bitmap and view to its listener on the
 * handler's thread.
 */
package cn.v6.sixrooms.utils;

final class GiftScaledImageLoadCompleteTask implements Runnable {
	GiftScaledImageLoadCompleteTask(GiftScaledImageLoadTask task) {
		this.task = task;
	}

	final GiftScaledImageLoadTask task;

	@Override
	public void run() {
		this.task.listener.onLoadingComplete(this.task.imageUri, this.task.bitmap, this.task.view);
	}
}
