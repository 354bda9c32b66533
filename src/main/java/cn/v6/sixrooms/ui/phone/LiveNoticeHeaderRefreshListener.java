/*
 * Handles pull-down on the live notice list by restarting the paging and requesting the first page
 * again.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnHeaderRefreshListener;

//下拉监听器
final class LiveNoticeHeaderRefreshListener implements
		OnHeaderRefreshListener {

	final /* synthetic */ LiveNoticeActivity activity;

	LiveNoticeHeaderRefreshListener(LiveNoticeActivity livenoticeactivity) {
		this.activity = livenoticeactivity;
	}

	/**
	 * Pull-down starts again from page 1, whose result replaces the list.
	 */
	public final void onHeaderRefresh(ReplyWeiBoListView replyweiboListview) {
		LiveNoticeActivity.resetPage(activity);// 从第一页重新加载
		// The page goes to loadUsers as its decimal string, read after the reset.
		activity.loadUsers((new StringBuilder()).append(activity.page).toString());
	}
}
