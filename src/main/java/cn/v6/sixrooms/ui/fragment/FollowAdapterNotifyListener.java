package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.adapter.FollowUserAdapter.DateNotifyListener;

final class FollowAdapterNotifyListener implements DateNotifyListener {
	final FollowListCallback owner;

	FollowAdapterNotifyListener(FollowListCallback followListCallBack) {
		this.owner = followListCallBack;
	}

	/**
	 * Passes the adapter's data-change notice on to markDataNotify of the owning fragment.
	 */
	@Override
	public final void dateNOtify() {
		FollowListFragment.markDataNotify(owner.fragment);
	}
}
