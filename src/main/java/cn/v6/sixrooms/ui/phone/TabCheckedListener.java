/*
 * Maps the hall's five bottom tab ids to tab indexes 0 to 4. A checked id becomes the default tab
 * only when the selection succeeds.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.ui.view.RadioLinearLayout;
import cn.v6.zpxcbvn.R;

final class TabCheckedListener implements
		RadioLinearLayout.OnCheckedChangeListener {

	final /* synthetic */ HallActivity activity;

	TabCheckedListener(HallActivity hallActivity) {
		this.activity = hallActivity;
	}

	public final void onCheckedChanged(RadioLinearLayout radiogroup, int i) {
		switch (i) {
		case R.id.rb_hall:
			// defaultTabId changes only when the selection call returns true, so a refused tab
			// never becomes the default.
			if (activity.selectTab(0)) {
				activity.defaultTabId = R.id.rb_hall;
			}
			break;
		case R.id.rb_atten:
			if (activity.selectTab(1)) {
				activity.defaultTabId = R.id.rb_atten;
			}
			break;
		// The live tab (index 2) never becomes the default, and the result of its switchTab is
		// ignored.
		case R.id.rb_live:
			activity.switchTab(2);
			break;
		case R.id.rb_discover:
			if (activity.switchTab(3)) {
				activity.defaultTabId = R.id.rb_discover;
			}
			break;
		case R.id.rb_me:
			if (activity.switchTab(4)) {
				activity.defaultTabId = R.id.rb_me;
			}
			break;
		// An unknown id changes nothing.
		default:
			break;
		}
	}
}
