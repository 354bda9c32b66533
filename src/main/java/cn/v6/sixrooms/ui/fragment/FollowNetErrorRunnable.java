/*
 * Runs after a follow or unfollow fails on the network. It re-enables the attention view, shows a
 * toast for errorCode unless the activity is finishing, and asks the fragment for a delayed
 * refresh.
 */
package cn.v6.sixrooms.ui.fragment;

/**
 * 关注或取消关注因网络失败：恢复关注按钮，提示错误，并按未变的关注状态刷新按钮
 */
final class FollowNetErrorRunnable implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;
	final int errorCode;

	FollowNetErrorRunnable(LiveRoomOfFullScreenFragment fragment, int errorCode) {
		this.fragment = fragment;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		fragment.attentionView.setClickable(true);
		if (fragment.activity != null && !fragment.activity.isFinishing()) {
			fragment.activity.showErrorToast(errorCode);
		}
		fragment.postDelayedRefresh();
	}
}
