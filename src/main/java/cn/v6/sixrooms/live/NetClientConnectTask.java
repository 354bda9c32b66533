package cn.v6.sixrooms.live;

import java.util.Map;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.red5.server.service.IPendingServiceCall;
import org.red5.server.service.IPendingServiceCallback;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * 在后台线程上连接推流服务器，connect的结果交给NetClient。
 * socket没有连上时（RtmpConnectListener已报告错误）不把结果交给NetClient，并停掉这个客户端。
 */
final class NetClientConnectTask implements Runnable {

	private static final String TAG = "NetClientConnectTask";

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
		final LiveRTMPClient client = netClient.rtmpClient;
		try {
			client.connect(url, port, params, new IPendingServiceCallback() {
				@Override
				public void resultReceived(IPendingServiceCall call) {
					if (isConnected(client)) {
						netClient.resultReceived(call);
					} else {
						LogUtils.e(TAG, "connect result dropped, socket not connected");
						stopClient(client);
					}
				}
			});
		} catch (Exception e) {
			LogUtils.e(TAG, "connect failed: " + e.getMessage());
			stopClient(client);
			if (client.listener != null) {
				client.listener.netError(1);
			}
			return;
		}
		ConnectFuture future;
		synchronized (client) {
			future = client.future;
		}
		if (future != null && !future.isDone()) {
			// 超时仍未连上：取消，失败由RtmpConnectListener报告
			future.cancel();
		}
	}

	static boolean isConnected(LiveRTMPClient client) {
		ConnectFuture future;
		synchronized (client) {
			future = client.future;
		}
		if (future == null || !future.isConnected()) {
			return false;
		}
		IoSession session = future.getSession();
		// 失败后换上的占位连接不算连上
		return session != null && !(session instanceof DummySession) && session.isConnected();
	}

	void stopClient(LiveRTMPClient client) {
		synchronized (netClient) {
			netClient.state = NetClient.STOPPED;
		}
		synchronized (client) {
			if (!isConnected(client)) {
				client.future = RtmpConnectListener.placeholderFuture();
			}
		}
		try {
			client.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
