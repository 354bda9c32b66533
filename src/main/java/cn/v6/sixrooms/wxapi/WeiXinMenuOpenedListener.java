/*
 * Finishes the pay activity as soon as its sliding menu has opened. Since the back key opens that
 * menu, opening it closes the screen.
 */
package cn.v6.sixrooms.wxapi;

import com.slidingmenu.lib.SlidingMenu;

// 打开侧边栏时,关闭当前Activity
final class WeiXinMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final WeiXinPayActivity activity;

	WeiXinMenuOpenedListener(WeiXinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.finish();
	}
}
