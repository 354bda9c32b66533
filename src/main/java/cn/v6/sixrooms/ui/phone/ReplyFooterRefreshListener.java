/*
 * Pull-up listener for the reply list that sets loadMode to 1 for footer loads.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnFooterRefreshListener;
import cn.v6.zpxcbvn.R;

/**
 * Pull-up refresh: loads the next page until totalPage is passed.
 */
final class ReplyFooterRefreshListener implements OnFooterRefreshListener {

	final ReplyActivity activity;
	
	ReplyFooterRefreshListener(ReplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFooterRefresh(ReplyWeiBoListView view) {
		// The increment happens before the check. With totalPage 3 and currentPage 3, the page
		// becomes 4, pull-up is banned and the counter stays at 4 until ReplyHeaderRefreshListener
		// calls resetPaging.
		activity.currentPage++;
		activity.loadMode = 1;
		if (activity.currentPage > activity.totalPage) {
			activity.refreshView.isBanPullUpRefresh(true);
			activity.showToast(activity.getResources().getString(R.string.noMoreSearchResult));
		} else {
			// 开始上拉刷新
			activity.getReplyList();
		}
	}

}
