/* Small replacement for the SlidingMenu library's SlidingActivity: an activity (built on the app's
 * BaseFragmentActivity, whose title bar, toast and fragment helpers its subclasses use) whose window
 * holds a SlidingMenu; setContentView puts the layout above the menu and setBehindContentView puts
 * the layout behind it. The SlidingMenu is attached on first use, so window features requested
 * after onCreate still work. */
package com.slidingmenu.lib.app;

import android.view.View;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends BaseFragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean attached;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	private void attach() {
		if (!attached) {
			attached = true;
			super.setContentView(getSlidingMenu());
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setContentView(View view) {
		attach();
		getSlidingMenu().setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		attach();
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	/** Opens the menu, as SlidingMenu.showMenu does. */
	public void showMenu() {
		getSlidingMenu().showMenu();
	}
}
