package cn.v6.sixrooms.ui.phone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.v6.sixrooms.service.IMService.IMServiceBinder;

final class HallServiceConnection implements ServiceConnection {
	final HallActivity hallActivity;

	HallServiceConnection(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Both fields are cleared so later code sees no service after a disconnect.
		hallActivity.bound = false;
		hallActivity.imService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		hallActivity.bound = true;
		// The binder must be an IMServiceBinder or the cast throws. The IM listener is registered
		// before the socket connects.
		hallActivity.imService = ((IMServiceBinder) service).getService();
		hallActivity.imService.registIMListener();

		hallActivity.connectImSocket();
	}
}
