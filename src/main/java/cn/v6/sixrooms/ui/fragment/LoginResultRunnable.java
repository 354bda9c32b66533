package cn.v6.sixrooms.ui.fragment;

final class LoginResultRunnable implements Runnable {
	final LiveRoomOfFullScreenFragment fragment;

	LoginResultRunnable(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Back from the login screen: keyboard hidden, window resized for input (18).
		fragment.activity.getWindow().setSoftInputMode(18);
	}
}
