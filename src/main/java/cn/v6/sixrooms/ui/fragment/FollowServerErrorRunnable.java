/*
 * Runs after the server rejects a follow or unfollow. It re-enables the attention view and passes
 * flag and content to the activity's error handler unless the activity is finishing. The refresh
 * is requested in every case.
 */
package cn.v6.sixrooms.ui.fragment;

/**
 * 关注或取消关注被服务器拒绝：恢复关注按钮，交给Activity处理错误，并按未变的关注状态刷新按钮
 */
final class FollowServerErrorRunnable implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final String flag;
	final String content;

	FollowServerErrorRunnable(LiveRoomOfFullScreenFragment fragment, String flag, String content) {
		this.fragment = fragment;
		this.flag = flag;
		this.content = content;
	}

	@Override
	public void run() {
		fragment.attentionView.setClickable(true);
		if (fragment.activity != null && !fragment.activity.isFinishing()) {
			fragment.activity.handleErrorResult(flag, content, fragment.activity);
		}
		fragment.postDelayedRefresh();
	}
}
