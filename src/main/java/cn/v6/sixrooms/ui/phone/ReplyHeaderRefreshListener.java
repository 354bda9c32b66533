package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnHeaderRefreshListener;

/**
 * Pull-down refresh: reloads from the first page.
 */
final class ReplyHeaderRefreshListener implements OnHeaderRefreshListener {
	
	final ReplyActivity activity;
	
	ReplyHeaderRefreshListener(ReplyActivity activity){this.activity = activity;}

	@Override
	public final void onHeaderRefresh(ReplyWeiBoListView view) {
		// Type 0 marks this as a header refresh. The paging is reset before the request reads
		// currentPage.
		activity.loadMode = 0;
		activity.resetPaging();

		// 开始下拉刷新
		activity.getReplyList();
		// Turns pull-up loading back on, since the footer may have turned it off at the last page.
		activity.refreshView.isBanPullUpRefresh(false);
	}
	
}
