/*
 * Receives each page of live notice users and merges it into the activity's shared userList. It
 * shows the tip view when the list is empty, bans pull-up on the last page, and ends the refresh
 * state for success and failure alike.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.adapter.LiveNoticeUserAdapter;
import cn.v6.sixrooms.bean.LiveNoticeUsersBean;
import cn.v6.sixrooms.engine.LiveNoticeListEngine.CallBack;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.ToastUtils;

final class LiveNoticeListCallBack implements CallBack {
	final /* synthetic */ LiveNoticeActivity activity;

	LiveNoticeListCallBack(LiveNoticeActivity livenoticeactivity) {
		super();
		this.activity = livenoticeactivity;
	}

	public final void result(LiveNoticeUsersBean livenoticeusersbean) {
		// Every outcome first ends the pull-to-refresh state, so the list never stays stuck
		// refreshing.
		LiveNoticeActivity.completeRefresh(activity);
		// Page "1" marks a fresh load: old users are dropped and pull-up is enabled again, so
		// later pages append to a clean list.
		if ("1".equals(livenoticeusersbean.getP())) {
			activity.userList.clear();
			activity.pullToRefreshView.isBanPullUpRefresh(false);
			LogUtils.e(LiveNoticeActivity.TAG, "clear");
		}
		activity.userList.addAll(livenoticeusersbean.getList());
		// An empty combined list shows the tip view. An existing adapter is notified so that it
		// drops its old rows.
		if (activity.userList.size() == 0) {
			activity.tipView.setVisibility(View.VISIBLE);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.tipView.setVisibility(View.GONE);
			// Pages hold 10 users: allcount 25 gives ceil(2.5) = 3 pages. An empty allcount gives
			// 0 pages.
			double d = TextUtils.isEmpty(livenoticeusersbean.getAllcount()) ? 0 : Math.ceil(Float.parseFloat(livenoticeusersbean
					.getAllcount()) / 10F);// 进一法取整数。
			LogUtils.e(LiveNoticeActivity.TAG, (new StringBuilder(
					String.valueOf(d))).append("页").toString());
			// Pull-up is banned once the returned page equals the page count. With allcount 25
			// there are 3 pages, so page "3" bans it and shows the last-page toast. A single page
			// bans it without a toast.
			if (!TextUtils.isEmpty(livenoticeusersbean.getP())
					&& !TextUtils.isEmpty(livenoticeusersbean.getAllcount())
					&& Integer.parseInt(livenoticeusersbean.getP()) == d) {
				activity.pullToRefreshView.isBanPullUpRefresh(true);
				if (!"1".equals(livenoticeusersbean.getP())) {
					ToastUtils.showToast("最后一页");
				}
			}
			// The adapter is created once over userList and afterwards only notified, so it always
			// sees the shared list.
			if (activity.adapter == null) {
				activity.adapter = new LiveNoticeUserAdapter(activity,
						activity.userList);
				activity.noticeListView.setAdapter(activity.adapter);
				LogUtils.e(LiveNoticeActivity.TAG, "setAda");
			} else {
				LogUtils.e(LiveNoticeActivity.TAG, "notify");
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A request error ends the refresh and shows a toast for the error code.
	 */
	public final void error(int i) {
		LiveNoticeActivity.completeRefresh(activity);
		activity.showErrorToast(i);
	}

	/**
	 * Server error info only ends the refresh. Nothing is shown to the user.
	 */
	public final void handleErrorInfo(String s, String s1) {
		LiveNoticeActivity.completeRefresh(activity);
	}
}
