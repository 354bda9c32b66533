/*
 * Receives the results of a picture-list request and writes them into the shared state of
 * MBlogPicActivity. A success appends the pictures and refreshes both the grid adapter and the
 * pager adapter. The total-page callback stores the page count, which
 * MBlogPicFooterRefreshListener uses as its paging limit. Both failure callbacks step page back by
 * one so that the same page is requested again next time, and every callback hides the progress
 * layout.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.MBlogPicEngine.CallBack;
import cn.v6.sixrooms.pojo.NetPic;

import java.util.ArrayList;

final class MBlogPicDataCallBack implements CallBack {
	final MBlogPicActivity activity;

	MBlogPicDataCallBack(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void resultList(ArrayList<NetPic> netPicList) {
		this.activity.pullToRefreshView.onFooterRefreshComplete();
		// Pages are appended in arrival order; the pager and grid both index into this one list,
		// so both adapters must be notified after it grows.
		this.activity.picList.addAll(netPicList);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.pagerAdapter.notifyDataSetChanged();
		this.activity.progressBarLayout.setVisibility(View.GONE);
	}

	@Override
	public void resultInfo(String totalPage) {
		// Stores the total page count in currentPosition; a non-numeric string makes parseInt
		// throw NumberFormatException before the progress layout is hidden.
		this.activity.currentPosition = Integer.parseInt(totalPage);
		this.activity.progressBarLayout.setVisibility(View.GONE);
	}

	@Override
	public void error(int type) {
		activity.page--;
		activity.pullToRefreshView.onFooterRefreshComplete();
		activity.progressBarLayout.setVisibility(View.GONE);

	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		MBlogPicActivity.handleError(activity, flag, content);
		activity.page--;
		activity.pullToRefreshView.onFooterRefreshComplete();
		activity.progressBarLayout.setVisibility(View.GONE);
	}

}
