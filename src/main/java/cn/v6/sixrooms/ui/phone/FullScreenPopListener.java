/*
 * Reacts to the full-screen pop-up being shown or hidden by toggling the full-screen fragment and
 * storing the flag in the activity's muted field.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.app.FragmentTransaction;

import cn.v6.sixrooms.ui.fragment.LiveRoomOfFullScreenFragment.FullPopShowListener;

final class FullScreenPopListener implements FullPopShowListener {
	final /* synthetic */ LiveRoomActivity activity;

	FullScreenPopListener(LiveRoomActivity liveroomactivity) {
		super();
		this.activity = liveroomactivity;
	}

	public final void isShow(boolean flag) {
		FragmentTransaction fragmenttransaction = activity
				.getSupportFragmentManager().beginTransaction();
		activity.muted = flag;
		// When the pop-up shows, the fragment is hidden and the room state is cleared. When it
		// hides, the fragment is shown again and nothing else is reset.
		if (flag) {
			fragmenttransaction.hide(activity.fullScreenFragment).commit();
			activity.clearRoomState();
			return;
		} else {
			fragmenttransaction.show(activity.fullScreenFragment).commit();
			return;
		}
	}
}
