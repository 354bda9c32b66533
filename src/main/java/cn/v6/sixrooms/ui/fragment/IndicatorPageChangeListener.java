/*
 * On each indicator page change, passes the new page index to the pager adapter's getExitFragment;
 * the previous index and the returned value are not used.
 */
package cn.v6.sixrooms.ui.fragment;

import com.shizhefei.view.indicator.IndicatorViewPager;

final class IndicatorPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
	final LiveHallFragment fragment;

	IndicatorPageChangeListener(LiveHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// 当页面切换时调用
		fragment.pagerAdapter.getExitFragment(currentItem);
	}
}
