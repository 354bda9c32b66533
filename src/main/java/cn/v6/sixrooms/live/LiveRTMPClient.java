package cn.v6.sixrooms.live;

import java.net.InetSocketAddress;
import java.util.Map;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.red5.server.net.rtmp.BaseRTMPClientHandler;
import org.red5.server.net.rtmp.RTMPClientConnManager;

/**
 * RTMP client that connects over a MINA NIO socket connector and hands network events to listener.
 */
public class LiveRTMPClient extends BaseRTMPClientHandler {
	private LiveRTMPMinaIoHandler ioHandler;

	/**
	 * Socket connector instantiated during handshake.
	 */
	protected SocketConnector socketConnector;

	/**
	 * Connection worker.
	 */
	protected ConnectFuture future;

	/**
	 * Connection timeout in milliseconds
	 */
	protected static final int CONNECTOR_WORKER_TIMEOUT = 5000;
	ILiveNetListener listener;

	/**
	 * Creates RTMP client instace and sets handler that will receive messages (connect, createStream, etc).
	 */
	public LiveRTMPClient(ILiveNetListener listener) {
		super();
		this.listener = listener;
		ioHandler = new LiveRTMPMinaIoHandler(listener);
		// The codec factory, client mode and core handler are set here, before startConnector can
		// use ioHandler.
		ioHandler.setCodecFactory(getCodecFactory());
		ioHandler.setMode(true); // set to client mode
		ioHandler.setHandler(this); // handler for core events
		ioHandler.setRtmpConnManager(RTMPClientConnManager.getInstance());
	}

	@Override
	public Map<String, Object> makeDefaultConnectionParams(String server, int port, String application) {
		// make a connection map for the remote connection
		Map<String, Object> params = super.makeDefaultConnectionParams(server, port, application);
		if (!params.containsKey("tcUrl")) {
			StringBuilder tcUrl = new StringBuilder("rtmp://").append(server).append(':').append(port).append('/').append(application/* path */);
			params.put("tcUrl", tcUrl.toString());
		}
		return params;
	}

	@Override
	protected void startConnector(String host, int port) {
		socketConnector = new NioSocketConnector();

		// set connect timeout to 5 seconds
		socketConnector.setHandler(ioHandler);
		socketConnector.setConnectTimeoutMillis(CONNECTOR_WORKER_TIMEOUT);

		// connect() is asynchronous. The listener is attached, then this waits up to 5000 ms and
		// returns even if still unconnected.
		this.future = socketConnector.connect(new InetSocketAddress(host, port));
		future.addListener(new RtmpConnectListener(this));
		future.awaitUninterruptibly(CONNECTOR_WORKER_TIMEOUT);
	}

	/**
	 * Disconnect
	 */
	@Override
	public void disconnect() {
		// Requires startConnector to have run, since future is null before that. close(false) lets
		// queued writes flush before the session closes.
		this.future.getSession().close(false);
		this.future.awaitUninterruptibly(CONNECTOR_WORKER_TIMEOUT);
		this.socketConnector.dispose();
		super.disconnect();
	}

}
