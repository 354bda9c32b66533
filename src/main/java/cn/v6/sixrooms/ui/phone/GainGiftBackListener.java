/*
 * Sends the title bar back click to the activity's showMenu, so the page actually closes in
 * GainGiftMenuOpenedListener once the menu has opened.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 标题栏返回：展开侧边栏，侧边栏打开后关闭页面
final class GainGiftBackListener implements View.OnClickListener {
	final GainRepertoryGiftActivity activity;

	GainGiftBackListener(GainRepertoryGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMenu();
	}
}
