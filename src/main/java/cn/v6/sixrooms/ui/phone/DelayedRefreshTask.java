/*
 * Fallback that sends a null location if none was sent before it runs, unless the hall activity is
 * finishing.
 */
package cn.v6.sixrooms.ui.phone;

//尚未发送位置时发送空位置
final class DelayedRefreshTask implements Runnable {
	final /* synthetic */ HallActivity activity;

	DelayedRefreshTask(HallActivity hallActivity) {
		this.activity = hallActivity;
	}

	public final void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (!activity.locationSent) {
			activity.sendLocation(null, null);
		}
	}
}
