/* Stand-in for the app's chat and IM socket servers: accepts connections on 127.0.0.1, one thread each. */
package server;

import cn.v6.sixrooms.socket.common.SocketUtil;
import cn.v6.sixrooms.socket.common.TcpCommand;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frames are read and written with the app's own SocketUtil/TcpCommand. The first command on a
 * connection is its login; the rest go to onCommand. A subclass answers them.
 */
abstract class SocketHub {
	/** One client connection. */
	static final class Conn {
		final Socket socket;
		private final OutputStream out;
		String uid = "";
		String rid = "";
		String encpass = "";
		String authKey = "";
		boolean push;
		boolean loggedIn;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		/** Sends one command; a broken connection is closed and false returned. */
		boolean send(String command, String content) {
			String text = new TcpCommand(command, content, false).toString();
			synchronized (out) {
				try {
					SocketUtil.writeFrame(out, text);
					return true;
				} catch (IOException e) {
					close();
					return false;
				}
			}
		}

		/** A "receivemessage" with {"flag":"001","content":message}. */
		boolean receive(Object message) {
			return send(SocketUtil.COMMAND_RECEIVE, Json.write(Json.ok(message)));
		}

		/** A "receivemessage" with another flag. */
		boolean receiveFlag(String flag, Object content) {
			return send(SocketUtil.COMMAND_RECEIVE, Json.write(Json.err(flag, content)));
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		/**
		 * Ends the connection after what was sent (a refusal, a kick): the client reads it, sees
		 * the end and closes; its reader thread then finishes here.
		 */
		void end() {
			try {
				socket.shutdownOutput();
			} catch (IOException e) {
				close();
			}
		}
	}

	final State state;
	private final String name;
	private ServerSocket server;
	private Thread acceptThread;
	private volatile boolean stopped;
	final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	private final List<Thread> threads = new CopyOnWriteArrayList<Thread>();

	SocketHub(State state, String name) {
		this.state = state;
		this.name = name;
	}

	/** Starts listening on a free port of 127.0.0.1 and returns the port. */
	int start() throws IOException {
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
		acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, name + "-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		return server.getLocalPort();
	}

	int port() {
		return server.getLocalPort();
	}

	void stop() {
		stopped = true;
		try {
			server.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (Conn conn : conns) {
			conn.close();
		}
		List<Thread> all = new ArrayList<Thread>(threads);
		all.add(acceptThread);
		for (Thread thread : all) {
			thread.interrupt();
			try {
				thread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	private void acceptLoop() {
		while (!stopped) {
			final Socket socket;
			try {
				socket = server.accept();
			} catch (IOException e) {
				return;
			}
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					serve(socket);
				}
			}, name + "-conn-" + socket.getPort());
			thread.setDaemon(true);
			threads.add(thread);
			thread.start();
		}
	}

	private void serve(Socket socket) {
		Conn conn = null;
		try {
			conn = new Conn(socket);
			conns.add(conn);
			InputStream in = new BufferedInputStream(socket.getInputStream());
			while (!stopped) {
				String text = SocketUtil.readFrame(in);
				if (text == null) {
					break;
				}
				TcpCommand cmd = TcpCommand.parse(text);
				String content = SocketUtil.decryptContent(cmd.getContentValue(), cmd.getEncBoolValue());
				String command = cmd.getCommandValue();
				if (SocketUtil.COMMAND_QUIT.equals(command)) {
					break;
				}
				if (SocketUtil.COMMAND_HEARTBEAT.equals(command)) {
					conn.send(SocketUtil.COMMAND_HEARTBEAT, "");
				} else if (!conn.loggedIn) {
					if (!SocketUtil.COMMAND_LOGIN.equals(command) || !onLogin(conn, Json.parse(content))) {
						conn.end();
						drain(socket, in);
						break;
					}
					conn.loggedIn = true;
				} else {
					onCommand(conn, command, Json.parse(content));
				}
			}
		} catch (IOException e) {
			// the client went away
		} catch (RuntimeException e) {
			// a malformed command ends the connection
		} finally {
			if (conn != null) {
				conns.remove(conn);
				conn.close();
				if (conn.loggedIn) {
					onClose(conn);
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
			threads.remove(Thread.currentThread());
		}
	}

	/** Reads and drops what the client still sends until it closes (at most 2 s). */
	private static void drain(Socket socket, InputStream in) {
		try {
			socket.setSoTimeout(2000);
			byte[] buffer = new byte[4096];
			while (in.read(buffer) >= 0) {
				// dropped
			}
		} catch (IOException e) {
			// timed out or reset
		}
	}

	/** Handles the login command; false refuses the connection (after any answer was sent). */
	abstract boolean onLogin(Conn conn, com.google.gson.JsonObject content);

	abstract void onCommand(Conn conn, String command, com.google.gson.JsonObject content);

	abstract void onClose(Conn conn);
}
