/*
 * Menu icon handler on the history screen. It opens the activity's sliding menu through showMenu
 * on every click, whatever view was clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

//菜单图标点击事件
final class HistoryMenuClickListener implements OnClickListener {
	final /* synthetic */ HistoryActivity activity;

	HistoryMenuClickListener(HistoryActivity historyactivity) {
		super();
		this.activity = historyactivity;
	}

	public final void onClick(View view) {
		activity.getSlidingMenu().showMenu();
	}
}
