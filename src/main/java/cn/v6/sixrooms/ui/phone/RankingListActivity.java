/*
 * Hosts a RankingFragment in a sliding-menu activity with a left-side menu behind it that can open
 * by a swipe anywhere on screen. A RankingListMenuListener receives the menu's opened event.
 * close() opens that menu.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.v6.sixrooms.ui.fragment.RankingFragment;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class RankingListActivity extends SlidingActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wrap_of_framelayout);
		// 配置菜单内容
		SlidingMenu menu = this.getSlidingMenu();
		// set the Behind View
		this.setBehindContentView(R.layout.phone_room_behind);
		// The shadow width is set, but no shadow drawable is set here.
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new RankingListMenuListener(this));
		RankingFragment rankingFragment = RankingFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The fragment goes into id_fragme_content, which must exist in
		// fragment_wrap_of_framelayout.
		transaction.replace(R.id.id_fragme_content, rankingFragment);
		transaction.commit();
	}

	/**
	 * Opens the sliding menu.
	 */
	public void close() {
		this.getSlidingMenu().showMenu();
	}

}
