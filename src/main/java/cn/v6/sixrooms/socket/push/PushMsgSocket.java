/*
 * Keeps a long-lived TCP connection open for push notifications. The constructor either connects
 * at once or first fetches the IM server list and then connects from the callback. connect builds
 * a TcpFactory with the push login string and starts a daemon heartbeat thread. The heartbeat
 * thread, stopSocket and the socket callbacks share tcpFactory, stopped and failures under this
 * object's monitor. Heartbeat replies and push messages go to AlertService, and stopSocket ends
 * both the heartbeat loop and the connection.
 */
package cn.v6.sixrooms.socket.push;

import cn.v6.sixrooms.bean.AddressBean;
import cn.v6.sixrooms.engine.ServerAddressEngine;
import cn.v6.sixrooms.service.AlertService;
import cn.v6.sixrooms.socket.ReceiveEvent;
import cn.v6.sixrooms.socket.ReceiveListener;
import cn.v6.sixrooms.socket.TcpFactory;
import cn.v6.sixrooms.socket.chat.EngineEvent;
import cn.v6.sixrooms.socket.chat.ResultListener;
import cn.v6.sixrooms.socket.common.SocketAddress;
import cn.v6.sixrooms.socket.common.SocketUtil;
import cn.v6.sixrooms.socket.common.TcpCommand;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * 推送长连接：以推送身份登录IM服务器，收到的通知交给AlertService弹出；每4分钟发一次心跳，
 * 收发心跳都告知AlertService。连续多次连不上时报告异常。
 */
public class PushMsgSocket implements ReceiveListener, TcpFactory.StateListener {
	private static final String TAG = "PushMsgSocket";
	/**
	 * Four minutes in milliseconds (240000) to sleep between heartbeats.
	 */
	private static final long HEARTBEAT_INTERVAL = 4 * 60 * 1000;
	/**
	 * Fifteen minutes in milliseconds (900000), passed to TcpFactory as its timeout.
	 */
	private static final int TIMEOUT = 15 * 60 * 1000;
	/**
	 * The number of disconnect callbacks without an onConnected between them, after which
	 * AlertService is told.
	 */
	private static final int MAX_FAILURES = 5;

	private final AlertService alertService;
	private final String uid;
	private final String encpass;
	private TcpFactory tcpFactory;
	private Thread heartbeatThread;
	private boolean stopped;
	/**
	 * Incremented by onDisconnected and reset by onConnected, and only read or written while
	 * holding this object's monitor.
	 */
	private int failures;

	public PushMsgSocket(AlertService alertService, String uid, String encpass) {
		this.alertService = alertService;
		this.uid = uid;
		this.encpass = encpass;
		// When the address list is already cached, the connection starts on the calling thread.
		// Otherwise the list is fetched for uid and connect runs from the result callback.
		if (SocketAddress.getInstance().getImAddressList() != null) {
			connect();
		} else {
			new ServerAddressEngine(new ResultListener() {
				@Override
				public void handleResult(EngineEvent event) {
					// The fetched list is stored in the shared SocketAddress singleton before
					// connecting, so connect can read the current address from it.
					SocketAddress.getInstance().setImAddressList(event.getGSONMsg());
					connect();
				}
			}).getIMServerAddress(uid);
		}
	}

	private synchronized void connect() {
		// Stops a second factory from being created, and stops a connection after stopSocket, such
		// as when the address callback arrives late.
		if (stopped || tcpFactory != null) {
			return;
		}
		AddressBean address = SocketAddress.getInstance().getCurrentImAddress();
		if (address == null) {
			LogUtils.e(TAG, "no push server address");
			return;
		}
		tcpFactory = new TcpFactory();
		tcpFactory.setHost(address.getAddress());
		tcpFactory.setPort(address.getPort());
		tcpFactory.setLoginStr(SocketUtil.pushLoginCommand(uid, encpass));
		tcpFactory.setEncpass(encpass);
		tcpFactory.setSocketType("PUSH_SOCKET");
		tcpFactory.setTimeout(TIMEOUT);
		tcpFactory.addReceiveListener(this);
		tcpFactory.setStateListener(this);
		tcpFactory.start();
		// The heartbeat thread is a daemon, so it does not keep the process alive, and stopSocket
		// interrupts it.
		heartbeatThread = new Thread(new Runnable() {
			@Override
			public void run() {
				sendHeartbeats();
			}
		}, TAG + "-heartbeat");
		heartbeatThread.setDaemon(true);
		heartbeatThread.start();
	}

	/**
	 * Loops until the thread is interrupted or tcpFactory becomes null. The factory is read under
	 * the lock, but the send runs without holding the monitor.
	 */
	private void sendHeartbeats() {
		while (true) {
			try {
				Thread.sleep(HEARTBEAT_INTERVAL);
				TcpFactory factory;
				synchronized (this) {
					factory = tcpFactory;
				}
				if (factory == null) {
					return;
				}
				factory.sendCmd(SocketUtil.heartbeatCommand());
				// true marks a heartbeat as sent; onReceive passes false when a heartbeat reply
				// arrives.
				alertService.tipHeartBeatNofify(true);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void stopSocket() {
		TcpFactory factory;
		synchronized (this) {
			// The fields are cleared inside the lock so that connect and the heartbeat loop see
			// the stop. The disconnect command and stop run after the lock is released.
			stopped = true;
			factory = tcpFactory;
			tcpFactory = null;
			if (heartbeatThread != null) {
				heartbeatThread.interrupt();
				heartbeatThread = null;
			}
		}
		if (factory != null) {
			try {
				factory.sendCmd(SocketUtil.disconnectCommand());
			} catch (InterruptedException e) {
				// Restores the interrupt flag, and the factory is still stopped below.
				Thread.currentThread().interrupt();
			}
			factory.stop();
		}
	}

	@Override
	public void onReceive(ReceiveEvent event) {
		TcpCommand cmd = event.getRecCmd();
		// Command types other than heartbeat and push are ignored.
		if (SocketUtil.COMMAND_HEARTBEAT.equals(cmd.getCommandValue())) {
			alertService.tipHeartBeatNofify(false);
		} else if (SocketUtil.COMMAND_PUSH.equals(cmd.getCommandValue())) {
			// The content is decrypted according to the command's encryption flag before it is
			// shown.
			alertService.tipNotify(SocketUtil.decryptContent(cmd.getContentValue(), cmd.getEncBoolValue()));
		}
	}

	@Override
	public void onConnecting() {
	}

	@Override
	public synchronized void onConnected() {
		// A successful connection restarts the failure count.
		failures = 0;
	}

	@Override
	public void onDisconnected(Exception e) {
		boolean give;
		synchronized (this) {
			failures++;
			// Example: the fifth disconnect in a row (failures 5) is reported, and so is each
			// later one until a connection resets the count. Nothing is reported after stopSocket.
			give = !stopped && failures >= MAX_FAILURES;
		}
		if (give) {
			// AlertService停掉本连接并上报
			alertService.tipExceptionNotify(TAG, String.valueOf(e));
		}
	}
}
