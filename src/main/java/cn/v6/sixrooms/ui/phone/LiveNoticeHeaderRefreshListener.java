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
	 * Pull-down reloads whatever page is current; page is not reset to 1 here.
	 */
	public final void onHeaderRefresh(ReplyWeiBoListView replyweiboListview) {
		activity.startRefresh();// 正在刷新
		activity.loadUsers((new StringBuilder()).append(activity.page).toString());
	}
}
