/*
 * Finishes the ranking activity once its sliding menu is fully open, so opening the menu leaves
 * the ranking screen.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;

//菜单Opened监听器
final class RankingMenuOpenedListener implements OnOpenedListener {
	final /* synthetic */ HallRankingActivity activity;

	RankingMenuOpenedListener(HallRankingActivity hallrankingactivity) {
		super();
		this.activity = hallrankingactivity;
	}

	public final void onOpened() {
		activity.finish();
	}
}
