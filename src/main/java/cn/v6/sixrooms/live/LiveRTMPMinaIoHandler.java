package cn.v6.sixrooms.live;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.filterchain.IoFilterChain;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.red5.server.net.rtmp.BaseRTMPClientHandler;
import org.red5.server.net.rtmp.RTMPClientConnManager;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * 推流socket的IO处理：装上RTMP编解码过滤器；连接异常或被对端关闭时报告网络错误1，
 * 本端主动关闭（断开推流）不报告。
 */
public class LiveRTMPMinaIoHandler extends IoHandlerAdapter {

	private static final String TAG = "LiveRTMPMinaIoHandler";
	private static final String CODEC_FILTER = "protocolFilter";
	private static final String CLOSE_FILTER = "localCloseFilter";
	private static final String LOCAL_CLOSE = "live.localClose";

	private final ILiveNetListener listener;

	private ProtocolCodecFactory codecFactory;

	/**
	 * true为客户端模式
	 */
	private boolean mode;

	private BaseRTMPClientHandler handler;

	private RTMPClientConnManager rtmpConnManager;

	/**
	 * 标记本端发起的关闭
	 */
	private final IoFilter localCloseFilter = new IoFilterAdapter() {
		@Override
		public void filterClose(NextFilter nextFilter, IoSession session) throws Exception {
			session.setAttribute(LOCAL_CLOSE, Boolean.TRUE);
			super.filterClose(nextFilter, session);
		}
	};

	public LiveRTMPMinaIoHandler(ILiveNetListener listener) {
		this.listener = listener;
	}

	public void setCodecFactory(ProtocolCodecFactory codecFactory) {
		this.codecFactory = codecFactory;
	}

	public void setMode(boolean mode) {
		this.mode = mode;
	}

	public void setHandler(BaseRTMPClientHandler handler) {
		this.handler = handler;
	}

	public void setRtmpConnManager(RTMPClientConnManager rtmpConnManager) {
		this.rtmpConnManager = rtmpConnManager;
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		IoFilterChain chain = session.getFilterChain();
		if (!chain.contains(CLOSE_FILTER)) {
			chain.addFirst(CLOSE_FILTER, localCloseFilter);
		}
		if (codecFactory != null && !chain.contains(CODEC_FILTER)) {
			chain.addLast(CODEC_FILTER, new ProtocolCodecFilter(codecFactory));
		}
		super.sessionCreated(session);
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		LogUtils.d(TAG, "sessionOpened " + session.getRemoteAddress());
		super.sessionOpened(session);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// 服务器的应答由RTMP客户端处理，这里只记录
		LogUtils.d(TAG, "messageReceived " + message);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		LogUtils.e(TAG, "exceptionCaught " + cause);
		reportOnce(session);
		session.closeNow();
	}

	/**
	 * 本端没有关闭时报告一次网络错误，并标记，随后的关闭不再报告
	 */
	private void reportOnce(IoSession session) {
		if (session.getAttribute(LOCAL_CLOSE) == null) {
			session.setAttribute(LOCAL_CLOSE, Boolean.TRUE);
			if (listener != null) {
				listener.netError(1);
			}
		}
	}

	/**
	 * 对端关闭了连接
	 */
	@Override
	public void inputClosed(IoSession session) throws Exception {
		LogUtils.d(TAG, "inputClosed");
		reportOnce(session);
		session.closeNow();
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		LogUtils.d(TAG, "sessionClosed");
		if (session.getAttribute(LOCAL_CLOSE) == null && listener != null) {
			listener.netError(1);
		}
		super.sessionClosed(session);
	}
}
