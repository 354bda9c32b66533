/*
 * Adapts AllLivePresenter's view callbacks to the live-hall fragment. Every callback except
 * setViewOnRefresh returns early once the fragment has lost its activity or its pull-refresh list,
 * so results that arrive after teardown are dropped. On success a non-null room list, with null
 * turned into an empty list, goes to acquireLivesSuccess with the type and type list. The
 * last-page signal is posted to the fragment's handler. Server messages end the refresh and go to
 * the activity's error handler.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.presenter.AllLivePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅分页取直播列表的结果：成功显示列表，失败提示，已到最后一页时结束上拉
 */
final class PresenterViewListener implements AllLivePresenter.AllLiveViewable {
	final BaseLiveHallPagerFragment fragment;

	PresenterViewListener(BaseLiveHallPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateSuccsessUI(List<LiveItemBean> roomList, List<LiveItemBean> recFollowList, String type,
			ArrayList<LiveTypeBean> typeList) {
		if (fragment.getActivity() == null || fragment.mPullRefreshListView == null) {
			return;
		}
		// A null roomList is replaced by an empty list, so acquireLivesSuccess never receives
		// null.
		fragment.acquireLivesSuccess(roomList == null ? new ArrayList<LiveItemBean>() : roomList, type, typeList);
	}

	@Override
	public void setViewOnRefresh() {
		// 首次请求进行中，结束后才放开上拉
		fragment.isLoading = true;
	}

	@Override
	public void failed(int resultCode) {
		if (fragment.getActivity() == null || fragment.mPullRefreshListView == null) {
			return;
		}
		fragment.acquireLivesFailed();
	}

	@Override
	public void setViewAtLast() {
		if (fragment.getActivity() == null || fragment.mPullRefreshListView == null) {
			return;
		}
		// 在上拉回调返回后再结束刷新
		fragment.handler.post(new LastPageRunner(new PullListHolder(fragment)));
	}

	@Override
	public void handlerResultInfo(String resultCode, String msg) {
		if (fragment.getActivity() == null || fragment.mPullRefreshListView == null) {
			return;
		}
		// The refresh is ended and isLoading cleared before the error is handled, so pulling works
		// again afterwards.
		fragment.mPullRefreshListView.onRefreshComplete();
		fragment.isLoading = false;
		fragment.mActivity.handleErrorResult(resultCode, msg, fragment.mActivity);
	}
}
