package cn.v6.sixrooms.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LiveRoomOfFullScreenFragment$NetworkReceiver extends BroadcastReceiver {
	final LiveRoomOfFullScreenFragment fragment;

	public LiveRoomOfFullScreenFragment$NetworkReceiver(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing active network counts as disconnected. Only the flag changes here; nothing
		// else reacts to it.
		ConnectivityManager manager = (ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = manager.getActiveNetworkInfo();
		if (workinfo != null && workinfo.isConnected()) {
			fragment.networkConnected = true;
		} else {
			fragment.networkConnected = false;
		}
	}
}
