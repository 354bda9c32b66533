/*
 * Applies the result of a follow-list page request to the owning FollowListFragment. Page "1"
 * replaces the list while later pages append to it, and reaching the last page bans pull-up
 * refresh. The adapter is built on the first non-empty result and given a
 * FollowAdapterNotifyListener. Later results only notify it. Both error callbacks end the refresh
 * and hand the error to the activity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.adapter.FollowUserAdapter;
import cn.v6.sixrooms.bean.FollowUsersBean;
import cn.v6.sixrooms.engine.FollowListEngine.CallBack;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.ToastUtils;

/**
 * 关注列表回调
 */
final class FollowListCallback implements CallBack {
	final FollowListFragment fragment;

	FollowListCallback(FollowListFragment followListFragment) {
		this.fragment = followListFragment;
	}

	@Override
	public final void result(FollowUsersBean followUsesBeanObject) {
		// completeRefresh runs first on every outcome, including both error callbacks.
		FollowListFragment.completeRefresh(fragment);
		// Page "1" is a fresh load: old entries are cleared and pull-up refresh is allowed again,
		// since an earlier load may have banned it on reaching its last page.
		if ("1".equals(followUsesBeanObject.getP())) {
			fragment.followList.clear();
			fragment.refreshListView.isBanPullUpRefresh(false);
			LogUtils.e(FollowListFragment.TAG, "clear");
		}
		fragment.followList.addAll(followUsesBeanObject.getInfo());
		// If the merged list is empty, the tip text is shown and an existing adapter is notified.
		if (fragment.followList.size() == 0) {
			fragment.tipTextView.setVisibility(View.VISIBLE);
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			fragment.tipTextView.setVisibility(View.GONE);

			// The ban applies when p equals totalpage, e.g. p "3" of totalpage "3". Both must hold
			// decimal integers, as Integer.parseInt throws on other text.
			if (!TextUtils.isEmpty(followUsesBeanObject.getP())
					&& !TextUtils.isEmpty(followUsesBeanObject.getTotalpage())
					&& Integer.parseInt(followUsesBeanObject.getP()) == Integer.parseInt(followUsesBeanObject.getTotalpage())) {
				fragment.refreshListView.isBanPullUpRefresh(true);
				// A single-page list (p "1" of "1") is banned too but shows no last-page toast.
				if(!"1".equals(followUsesBeanObject.getP())){
					ToastUtils.showToast("最后一页");
				}
			}

			// The adapter is created only once the list has entries, so an empty first result
			// leaves it null.
			if (fragment.adapter == null) {
				fragment.adapter = new FollowUserAdapter(fragment.followActivity,
						fragment.followList, fragment.followType);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.setDateNotifyListener(new FollowAdapterNotifyListener(this));
				LogUtils.e(FollowListFragment.TAG, "setAda");
			} else {
				LogUtils.e(FollowListFragment.TAG, "notify");
				fragment.adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public final void handleErrorInfo(String code, String msg) {

		FollowListFragment.completeRefresh(fragment);
		fragment.followActivity.handleErrorResult(code, msg, fragment.followActivity);
	}

	@Override
	public final void error(int errorCode) {
		FollowListFragment.completeRefresh(fragment);
		fragment.followActivity.showErrorToast(errorCode);
	}
}
