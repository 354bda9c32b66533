/*
 * Works together with GainGiftBackListener: the back click opens the menu, and this opened
 * callback then finishes the gift-claim activity.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

// 打开侧边栏时,关闭当前Activity
final class GainGiftMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final GainRepertoryGiftActivity activity;

	GainGiftMenuOpenedListener(GainRepertoryGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
