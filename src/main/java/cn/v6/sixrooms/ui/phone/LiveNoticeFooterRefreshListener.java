/*
 * Handles pull-up on the live notice list by loading the next page of users.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnFooterRefreshListener;

//上拉监听器
final class LiveNoticeFooterRefreshListener implements
		OnFooterRefreshListener {

	final /* synthetic */ LiveNoticeActivity activity;

	LiveNoticeFooterRefreshListener(LiveNoticeActivity livenoticeactivity) {
		this.activity = livenoticeactivity;
	}

	public final void onFooterRefresh(ReplyWeiBoListView replyweiboListview) {
		// The page counter moves forward before the request, so page 2 requests "3". It is not
		// rolled back here if the load fails.
		activity.page = 1 + activity.page;
		activity.loadUsers((new StringBuilder()).append(activity.page).toString());
	}
}
