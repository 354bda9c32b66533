/*
 * Feeds the follow activity's fragments list to a ViewPager and reads the list afresh on every
 * call, so the list must be filled before the pager asks for its count or a page.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages are the activity's fragments list, in its order.
 */
final class FollowPagerAdapter extends FragmentPagerAdapter {
	final FollowActivity activity;

	FollowPagerAdapter(FollowActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
