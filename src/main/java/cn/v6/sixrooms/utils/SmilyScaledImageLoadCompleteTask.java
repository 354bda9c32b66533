/*
 * Delivers a finished SmilyScaledImageLoadTask's URI, bitmap and view to its listener on the
 * handler's thread.
 */
package cn.v6.sixrooms.utils;

final class SmilyScaledImageLoadCompleteTask implements Runnable {
	SmilyScaledImageLoadCompleteTask(SmilyScaledImageLoadTask task) {
		this.task = task;
	}

	final SmilyScaledImageLoadTask task;

	@Override
	public void run() {
		this.task.listener.onLoadingComplete(this.task.imageUri, this.task.bitmap, this.task.view);
	}
}
