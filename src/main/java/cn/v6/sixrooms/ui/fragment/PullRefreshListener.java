/*
 * Connects the pull-to-refresh list's two gestures to its hall pager fragment, so the list widget
 * never loads data itself.
 */
package cn.v6.sixrooms.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新直播列表，上拉加载下一页
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final BaseLiveHallPagerFragment fragment;

	PullRefreshListener(BaseLiveHallPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull down starts over from the first page.
		fragment.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull up asks the fragment for the following page.
		fragment.loadMore();
	}
}
