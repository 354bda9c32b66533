/*
 * Handles a pull-up on the picture list by asking for the next page until the stored total page
 * count is passed.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.WeiBoListView;
import cn.v6.sixrooms.widgets.phone.WeiBoListView.OnFooterRefreshListener;
import cn.v6.zpxcbvn.R;

final class MBlogPicFooterRefreshListener implements OnFooterRefreshListener {
	final MBlogPicActivity activity;

	MBlogPicFooterRefreshListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(WeiBoListView view) {
		// The page number is advanced before the check: with currentPosition 3 and page 3, page
		// becomes 4, 4 > 3, so pull-up is banned and a toast is shown instead of a request.
		this.activity.page ++;
		if (activity.page > activity.currentPosition) {
			this.activity.pullToRefreshView.isBanPullUpRefresh(true);
			this.activity.showToast(this.activity.getResources().getString(
					R.string.noMoreSearchResult));
		} else {
			this.activity.requestPics(Integer.toString(this.activity.page));
		}
	}

}
