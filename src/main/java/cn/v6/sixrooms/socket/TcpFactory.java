/*
 * Keeps one framed TCP connection to a chat server alive, with one read thread and one write
 * thread. The read thread connects, writes the login frame and then publishes the output stream
 * under lock. It then parses each incoming frame into a TcpCommand and passes it to every
 * ReceiveListener. On any failure it closes the socket, waits, and reconnects. The write thread
 * drains sendQueue in order and blocks until a stream is published. When the queue stays idle, it
 * sends a heartbeat. The setters must be called before start(), because both threads read host,
 * port, timeout and loginStr without locking.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.socket.common.SocketUtil;
import cn.v6.sixrooms.socket.common.TcpCommand;
import cn.v6.sixrooms.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 一条TCP长连接：连上后先发登录串，之后按顺序发出sendCmd的命令；读线程把收到的每条命令交给
 * ReceiveListener。timeout（毫秒）内收不到任何数据视为断开；空闲timeout/3发一次心跳。
 * 断开后每隔RETRY_DELAY毫秒重连并重新登录，直到stop。
 */
public class TcpFactory {
	private static final String TAG = "TcpFactory";
	private static final long RETRY_DELAY = 3000;
	private static final int CONNECT_TIMEOUT = 15000;
	/**
	 * The sentinel is a distinct String instance compared by identity, so a caller queuing the
	 * text "stop" is sent normally instead of ending the writer.
	 */
	private static final String STOP = new String("stop");

	/**
	 * 连接状态，在读线程上回调
	 */
	public interface StateListener {
		void onConnecting();

		void onConnected();

		void onDisconnected(Exception e);
	}

	private String host;
	private int port;
	private String loginStr;
	private String encpass;
	private String socketType;
	private int timeout = 60000;

	private final List<ReceiveListener> receiveListeners = new CopyOnWriteArrayList<ReceiveListener>();
	private StateListener stateListener;
	/**
	 * Commands wait here in order. A failed write puts its command back at the head, so ordering
	 * survives a reconnect.
	 */
	private final LinkedBlockingDeque<String> sendQueue = new LinkedBlockingDeque<String>();
	/**
	 * Guards socket and out. notifyAll on it wakes a writer blocked in awaitOutput when a
	 * connection appears or stop() runs.
	 */
	private final Object lock = new Object();
	private volatile boolean stopped;
	private Socket socket;
	private OutputStream out;
	private Thread readThread;
	private Thread writeThread;

	public void start() {
		stopped = false;
		readThread = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, TAG + "-read-" + socketType);
		writeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeLoop();
			}
		}, TAG + "-write-" + socketType);
		readThread.setDaemon(true);
		writeThread.setDaemon(true);
		readThread.start();
		writeThread.start();
	}

	/**
	 * 排队发送一条命令（命令文本），未连上时等连上并登录后再发
	 */
	public void sendCmd(String cmd) throws InterruptedException {
		if (cmd != null) {
			sendQueue.put(cmd);
		}
	}

	/**
	 * 停止：已排队的命令在连接可用时先发出，然后关闭连接，不再重连
	 */
	public void stop() {
		// The STOP marker goes behind commands already queued, so the writer sends those first.
		// Interrupting the reader cuts short its retry sleep.
		stopped = true;
		sendQueue.offer(STOP);
		if (readThread != null) {
			readThread.interrupt();
		}
		synchronized (lock) {
			// With no live connection there is nothing left to drain, so the socket is closed
			// here. notifyAll then lets awaitOutput return null.
			if (out == null) {
				closeSocket();
			}
			lock.notifyAll();
		}
	}

	private boolean isConnected() {
		synchronized (lock) {
			return out != null;
		}
	}

	private void readLoop() {
		while (!stopped) {
			if (stateListener != null) {
				stateListener.onConnecting();
			}
			Exception error = null;
			Socket s = new Socket();
			try {
				s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
				s.setSoTimeout(timeout);
				InputStream in = new BufferedInputStream(s.getInputStream());
				// Login is written before out is set, so the writer can never send a queued
				// command ahead of the login frame on a new socket.
				synchronized (lock) {
					// stop() may have run while connect() was blocking. Checking under lock keeps
					// the new socket from being published after stop.
					if (stopped) {
						s.close();
						break;
					}
					socket = s;
					SocketUtil.writeFrame(s.getOutputStream(), loginStr);
					out = s.getOutputStream();
					lock.notifyAll();
				}
				if (stateListener != null) {
					stateListener.onConnected();
				}
				while (!stopped) {
					String text = SocketUtil.readFrame(in);
					if (text == null) {
						throw new EOFException("closed by server");
					}
					// A frame read just as stop() runs is discarded rather than delivered.
					if (stopped) {
						break;
					}
					fireReceive(TcpCommand.parse(text));
				}
			} catch (Exception e) {
				error = e;
			}
			// If socket is still null, s was never published, because connect failed or stop came
			// first. In that case s is closed directly.
			synchronized (lock) {
				if (socket == null) {
					closeQuietly(s);
				}
				// After a clean stop the socket is left open for the writer, which closes it once
				// the queue is drained. An error or a disconnect closes it now.
				if (error != null || !stopped) {
					closeSocket();
				}
			}
			if (stopped) {
				break;
			}
			LogUtils.e(TAG, socketType + " " + host + ":" + port + " disconnected: " + error);
			if (stateListener != null) {
				stateListener.onDisconnected(error);
			}
			try {
				// The interrupt from stop() ends this sleep early. The loop condition then sees
				// stopped.
				Thread.sleep(RETRY_DELAY);
			} catch (InterruptedException e) {
				// stop() interrupts; the loop checks stopped
			}
		}
	}

	private void writeLoop() {
		String heartbeat = SocketUtil.heartbeatCommand();
		// With the default 60000 ms read timeout this gives a heartbeat every 20000 ms of idle
		// sending, floored at 1000 ms.
		long interval = Math.max(1000, timeout / 3);
		while (true) {
			String cmd;
			try {
				cmd = sendQueue.poll(interval, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				break;
			}
			if (cmd == STOP) {
				break;
			}
			if (cmd == null) {
				// No heartbeat is queued while disconnected; the writer just keeps polling.
				if (!isConnected()) {
					continue;
				}
				cmd = heartbeat;
			}
			// This blocks until a connection is published. A queued command therefore waits
			// through reconnects instead of failing.
			OutputStream o = awaitOutput();
			if (o == null) {
				// stopped before a connection was made: the command is dropped
				continue;
			}
			try {
				SocketUtil.writeFrame(o, cmd);
			} catch (IOException e) {
				// A real command goes back to the front for the next connection. A lost heartbeat
				// is not retried.
				if (cmd != heartbeat) {
					sendQueue.offerFirst(cmd);
				}
				synchronized (lock) {
					// The close happens only if the failed stream is still current, so a newer
					// connection made by the reader is not torn down.
					if (out == o) {
						closeSocket();
					}
				}
			}
		}
		synchronized (lock) {
			closeSocket();
		}
	}

	/**
	 * Returns null when interrupted, or when stop() runs with no connection. The caller then drops
	 * the command.
	 */
	private OutputStream awaitOutput() {
		synchronized (lock) {
			while (out == null && !stopped) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
			return out;
		}
	}

	private void fireReceive(TcpCommand cmd) {
		ReceiveEvent event = new ReceiveEvent(this, cmd);
		// A RuntimeException from one listener is logged and the rest still run, so a faulty
		// listener cannot end the read loop.
		for (ReceiveListener listener : receiveListeners) {
			try {
				listener.onReceive(event);
			} catch (RuntimeException e) {
				LogUtils.e(TAG, "listener failed: " + e);
			}
		}
	}

	/** 需持有lock */
	private void closeSocket() {
		out = null;
		if (socket != null) {
			closeQuietly(socket);
			socket = null;
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public void addReceiveListener(ReceiveListener listener) {
		// Duplicates and null are ignored, so each listener gets each event once.
		if (listener != null && !receiveListeners.contains(listener)) {
			receiveListeners.add(listener);
		}
	}

	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public String getEncpass() {
		return encpass;
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

	/**
	 * @param timeout 读超时，毫秒
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
