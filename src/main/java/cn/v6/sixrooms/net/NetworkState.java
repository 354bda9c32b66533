package cn.v6.sixrooms.net;

import android.content.Context;

import cn.v6.sixrooms.utils.NetWorkUtil;

public class NetworkState {

	/**
	 * True when a network connection is available.
	 */
	public static boolean checkNet(Context context) {
		return context != null && NetWorkUtil.isConnectNetWork(context);
	}
}
