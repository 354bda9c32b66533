/*
 * Finishes the given GameExchangeActivity as soon as the sliding menu reports that it has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

// 打开侧边栏时,关闭当前Activity
final class RoomMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final GameExchangeActivity activity;

	RoomMenuOpenedListener(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
