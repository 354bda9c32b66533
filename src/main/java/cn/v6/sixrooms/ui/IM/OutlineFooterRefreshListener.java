/*
 * Requests the next page of offline friends when the list footer is pulled.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.widgets.phone.IMPullToRefreshWidgetOptimize;

final class OutlineFooterRefreshListener implements IMPullToRefreshWidgetOptimize.OnFooterRefreshListener {
    final IMFriendFragment fragment;

    OutlineFooterRefreshListener(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onFooterRefresh(IMPullToRefreshWidgetOptimize view) {
		// Example: on page 2 of 5 this requests page 3, with 100 as the second argument. On page 5
		// of 5 nothing is sent.
		if (this.fragment.friendsDataManager.getCurrentOutlineFriendsPage() < this.fragment.getOutlinePageCount()) {
			this.fragment.msgSocket.imGetOutLineList(this.fragment.friendsDataManager.getCurrentOutlineFriendsPage() + 1, 100);
		}
	}
}
