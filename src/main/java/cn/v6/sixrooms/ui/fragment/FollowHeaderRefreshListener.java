/*
 * Reloads the follow list from its reset page when the list's header refresh fires.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnHeaderRefreshListener;

final class FollowHeaderRefreshListener implements OnHeaderRefreshListener {
	final FollowListFragment fragment;

	FollowHeaderRefreshListener(FollowListFragment followListFragment) {
		this.fragment = followListFragment;
	}

	/**
	 * resetPage runs before fragment.page is read for the request.
	 */
	@Override
	public final void onHeaderRefresh(ReplyWeiBoListView view) {
		FollowListFragment.resetPage(fragment);
		// The page number goes to getData as a string, built by concatenating it with an empty
		// string.
		fragment.getData(fragment.page + "");
	}
}
