package cn.v6.sixrooms.live;

import java.util.Map;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * 在后台线程上连接推流服务器，connect的结果回调给NetClient
 */
final class NetClientConnectTask implements Runnable {

	final NetClient netClient;
	final String url;
	final int port;
	final Map<String, Object> params;

	NetClientConnectTask(NetClient netClient, String url, int port, Map<String, Object> params) {
		this.netClient = netClient;
		this.url = url;
		this.port = port;
		this.params = params;
	}

	@Override
	public final void run() {
		LiveRTMPClient client = netClient.rtmpClient;
		try {
			client.connect(url, port, params, netClient);
		} catch (Exception e) {
			LogUtils.e("NetClientConnectTask", "connect failed: " + e.getMessage());
			synchronized (netClient) {
				netClient.state = NetClient.STOPPED;
			}
			if (client.listener != null) {
				client.listener.netError(1);
			}
		}
	}
}
