package cn.v6.sixrooms.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.v6.sixrooms.utils.NetWorkUtil;
import cn.v6.zpxcbvn.R;

/**
 * Reacts to connectivity broadcasts only while the activity is active, from onResume until
 * onPause.
 */
public class GameRoomActivity$NetworkReceiver extends BroadcastReceiver
{

	public GameRoomActivity$NetworkReceiver(GameRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (activity.isActive)
		{
			ConnectivityManager manager = (ConnectivityManager) activity.getSystemService("connectivity");
			boolean isWifiConnected = false;
			boolean isMobileConnected = false;
			NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected())
			{
				// Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE.
				isWifiConnected = activeNetInfo.getType() == 1;
				isMobileConnected = activeNetInfo.getType() == 0;
			} else
			{
				activity.showNetAlertDialog();
			}
			NetWorkUtil.isFastMobileNetwork(context);
			// A connected mobile network always gets the data-usage warning.
			if (!isWifiConnected && isMobileConnected)
			{
				activity.showMobileNetDialog(activity.getString(R.string.app_hall_net_warn));
			}
		}
	}

	private final GameRoomActivity activity;
}
