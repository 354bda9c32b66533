package cn.v6.sixrooms.live;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.DefaultConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.session.DummySession;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * socket连接完成的监听：连接失败时报告网络错误1。
 * 失败的连接没有会话，换成一个已关闭的占位连接，之后断开推流时不会出错。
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
		LogUtils.e("RtmpConnectListener", "connect failed: " + (cause == null ? "canceled" : cause.getMessage()));
		synchronized (client) {
			if (client.future == future) {
				client.future = placeholderFuture();
			}
		}
		if (client.listener != null) {
			client.listener.netError(1);
		}
	}

	/**
	 * 已完成的占位连接，其会话不对应任何socket
	 */
	static ConnectFuture placeholderFuture() {
		DefaultConnectFuture placeholder = new DefaultConnectFuture();
		placeholder.setSession(new DummySession());
		return placeholder;
	}
}
