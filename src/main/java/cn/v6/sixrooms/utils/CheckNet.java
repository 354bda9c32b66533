package cn.v6.sixrooms.utils;

import android.content.Context;

public class CheckNet {

	private CheckNet() {
	}

	/**
	 * True when some network is connected.
	 */
	public static boolean hasNetwork(Context context) {
		return NetWorkUtil.isConnectNetWork(context);
	}
}
