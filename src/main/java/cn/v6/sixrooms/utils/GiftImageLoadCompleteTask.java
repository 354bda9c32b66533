/*
 * Delivers a finished GiftImageLoadTask's URI, bitmap and view to its listener on the handler's
 * thread.
 */
package cn.v6.sixrooms.utils;

final class GiftImageLoadCompleteTask implements Runnable {
	GiftImageLoadCompleteTask(GiftImageLoadTask task) {
		this.task = task;
	}

	final GiftImageLoadTask task;

	@Override
	public void run() {
		this.task.listener.onLoadingComplete(this.task.imageUri, this.task.bitmap, this.task.view);
	}
}
