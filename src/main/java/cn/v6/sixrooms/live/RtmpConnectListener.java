package cn.v6.sixrooms.live;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * socket连接完成的监听：连接失败时报告网络错误1
 */
final class RtmpConnectListener implements IoFutureListener<ConnectFuture> {

	final LiveRTMPClient client;

	RtmpConnectListener(LiveRTMPClient client) {
		this.client = client;
	}

	@Override
	public final void operationComplete(ConnectFuture future) {
		if (future.isConnected()) {
			LogUtils.d("RtmpConnectListener", "connected " + future.getSession().getRemoteAddress());
			return;
		}
		Throwable cause = future.getException();
		LogUtils.e("RtmpConnectListener", "connect failed: " + (cause == null ? "timeout" : cause.getMessage()));
		if (client.listener != null) {
			client.listener.netError(1);
		}
	}
}
