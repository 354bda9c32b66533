/*
 * Keeps the banner's dot indicator in step with the pager. Each selected position is wrapped by
 * the event list size before updatePoint, e.g. position 5 with 3 events marks dot 2; scroll
 * callbacks are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.support.v4.view.ViewPager;

final class HotPageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveHallPagerHotFragment fragment;

    HotPageChangeListener(LiveHallPagerHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LiveHallPagerHotFragment.updatePoint(fragment, position % fragment.eventBeans.size());// 从轮播条目中取出对应当前位置
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
