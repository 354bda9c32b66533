/*
 * Closes the Alipay activity as soon as its sliding menu finishes opening.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

final class AlipayMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final AlipayActivity activity;
	
	AlipayMenuOpenedListener(AlipayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onOpened() {

		activity.finish();
	}

}
