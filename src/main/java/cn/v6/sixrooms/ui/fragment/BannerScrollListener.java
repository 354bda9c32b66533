/*
 * Clears the fragment's firstLoad flag whenever the banner pager reports a scroll, so
 * BannerHandler swallows the next timer tick instead of advancing the page.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.BannerViewPager;

final class BannerScrollListener implements BannerViewPager.ScrollListener {
    final LiveHallPagerHotFragment fragment;

    BannerScrollListener(LiveHallPagerHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Changed() {
        fragment.firstLoad = false;// 滑动后进入轮播
    }
}
