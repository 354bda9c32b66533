/*
 * Shows a guard status pop-up for one captured bean, anchored to the live room's root view.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.widgets.phone.ShowGuardPopWindow;

final class GuardStatusRunnable implements Runnable {

	final /* synthetic */ LiveRoomActivity activity;
	final /* synthetic */ GuardStausBean bean;

	GuardStatusRunnable(LiveRoomActivity liveroomActivity,
			GuardStausBean guardstausbean) {
		this.activity = liveroomActivity;
		this.bean = guardstausbean;
	}

	public final void run() {
		// The pop-up window is created on first use and kept on the activity, so later statuses
		// reuse the same window.
		if (activity.guardPopWindow == null) {
			activity.guardPopWindow = new ShowGuardPopWindow(activity);
		}
		activity.guardPopWindow.onShow(bean, activity.rootView);
	}
}
