/*
 * Carries a save result back to the activity's handler so the result is reported on that handler's
 * thread.
 */
package cn.v6.sixrooms.ui.phone;

final class MBlogPicSaveResultRunnable implements Runnable {
	final MBlogPicSaveRunnable saveTask;
	final boolean saved;
	final String savedPath;

	MBlogPicSaveResultRunnable(MBlogPicSaveRunnable saveTask, boolean saved, String savedPath) {
		this.saveTask = saveTask;
		this.saved = saved;
		this.savedPath = savedPath;
	}

	@Override
	public void run() {
		// Reaches the activity through the chain saveTask, then clickListener, then activity.
		MBlogPicActivity.onSavePicResult(saveTask.clickListener.activity, saved, savedPath);
	}
}
