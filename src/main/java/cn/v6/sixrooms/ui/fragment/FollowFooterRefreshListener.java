/*
 * Loads the next page of the follow list when the list's footer refresh fires.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnFooterRefreshListener;

final class FollowFooterRefreshListener implements OnFooterRefreshListener {
	final FollowListFragment fragment;

	FollowFooterRefreshListener(FollowListFragment followListFragment) {
		this.fragment = followListFragment;
	}

	@Override
	public final void onFooterRefresh(ReplyWeiBoListView view) {
		// page is incremented before it is read, so from page 1 the request asks for "2".
		fragment.page++;
		fragment.getData(fragment.page + "");
	}
}
