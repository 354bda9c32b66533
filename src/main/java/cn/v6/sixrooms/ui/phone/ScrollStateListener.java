package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.UserManagerView.onScrollStateListener;

final class ScrollStateListener implements onScrollStateListener {
	final GameRoomActivity roomActivity;

	ScrollStateListener(GameRoomActivity activity) {
		roomActivity = activity;
	}

	@Override
	public final void up2ScreenLeftHalf() {
		roomActivity.userManagerView.finishView();
	}

	@Override
	public final void move2ScreenRight() {
		// Finishes the activity 200 ms later on the activity's handler rather than at once.
		roomActivity.handler.postDelayed(new FinishActivityRunnable(this), 200);
	}
}
