/*
 * Runnable that ReplyAddCallback posts with a delay so the reply screen rechecks its comment
 * count.
 */
package cn.v6.sixrooms.ui.phone;

final class CommentCountChecker implements Runnable {
	final ReplyAddCallback callback;

	CommentCountChecker(ReplyAddCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.checkCommentCount();
	}
}
