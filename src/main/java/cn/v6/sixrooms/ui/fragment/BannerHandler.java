/*
 * Advances the hot-page banner by one page for each message 1 while the fragment is not paused.
 * When firstLoad is false, as it is after a drag, that tick only sets the flag back to true, so
 * auto-scrolling resumes on the tick after.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
	final LiveHallPagerHotFragment fragment;

	BannerHandler(LiveHallPagerHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
        if (msg.what == 1 && !fragment.paused) { // 不在最前端显示 相当于关闭了。
                if (!fragment.firstLoad) {
                    fragment.firstLoad = true;// 处理拖动不跳的问题。
                } else {
                    fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1, true);
                }
        }
	}
}
