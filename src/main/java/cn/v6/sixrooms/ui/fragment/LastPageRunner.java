/*
 * Runnable for when the pull-to-refresh list has no more pages: it ends the refresh, allows
 * pulling only from the start and shows a last-page toast.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class LastPageRunner implements Runnable {
	final PullListHolder holder;

	LastPageRunner(PullListHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.fragment.mPullRefreshListView.onRefreshComplete();
		// PULL_FROM_START turns off pulling from the end, so no further page load can be
		// triggered.
		holder.fragment.mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		ToastUtils.showToast("已经到最后一页");
	}
}
