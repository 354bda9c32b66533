/*
 * With verifyType 1, the menu button calls bundleAgain on the bundle engine; every other type
 * shows the verify menu instead.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class MsgVerifyMenuClickListener implements View.OnClickListener {
	final MsgVerifyFragment fragment;
	MsgVerifyMenuClickListener(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.verifyType == 1) {
			fragment.bundleEngine.bundleAgain();
		} else {
			fragment.verifyListener.showMenu();
		}
	}
}
