/*
 * Delivers a finished SmilyImageLoadTask's URI, bitmap and view to its listener on the handler's
 * thread.
 */
package cn.v6.sixrooms.utils;

final class SmilyImageLoadCompleteTask implements Runnable {
	SmilyImageLoadCompleteTask(SmilyImageLoadTask task) {
		this.task = task;
	}

	final SmilyImageLoadTask task;

	@Override
	public void run() {
		this.task.listener.onLoadingComplete(this.task.imageUri, this.task.bitmap, this.task.view);
	}
}
