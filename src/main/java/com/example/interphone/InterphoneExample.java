package com.example.interphone;

import android.content.Context;
import android.media.AudioManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Example: starts an intercom against a tiny echo peer on 127.0.0.1 and shows how far it runs.
 * The send thread first runs the licence check (Interphone.getHttpCheckStr), which refuses here
 * (no package name is found and the licence list holds none), so no packet is ever sent; the
 * example then stops the intercom and waits for its threads. Needs a running Android (or Robolectric) and the native
 * library Interphone on java.library.path.
 */
public class InterphoneExample {

	/** Runs the example and returns what happened, one event a line. */
	public static String run(Context context) {
		final List<String> log = new ArrayList<String>();
		EchoPeer peer;
		try {
			peer = new EchoPeer();
		} catch (IOException e) {
			return "echo peer failed: " + e;
		}
		peer.start();
		add(log, "echo peer on 127.0.0.1:" + peer.getPort());

		final Interphone interphone = new Interphone(new LogCallbacks(log),
				(AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		final Throwable[] refusal = new Throwable[1];
		// The intercom's threads are made by the thread that starts it and so join this group,
		// whose handler catches the licence check's refusal.
		ThreadGroup group = new ThreadGroup("interphone-example") {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				add(log, "thread " + t.getName() + " stopped: " + e);
				synchronized (refusal) {
					refusal[0] = e;
					refusal.notifyAll();
				}
			}
		};
		final int port = peer.getPort();
		Thread starter = new Thread(group, new Runnable() {
			@Override
			public void run() {
				interphone.startConnection("10001", "example", "20002", "127.0.0.1", String.valueOf(port), 3);
			}
		}, "interphone-start");
		starter.start();
		join(starter, 5000);
		add(log, "intercom started, running=" + interphone.isRunning());

		synchronized (refusal) {
			long end = System.currentTimeMillis() + 15000;
			while (refusal[0] == null && System.currentTimeMillis() < end) {
				try {
					refusal.wait(100);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		if (refusal[0] != null) {
			StackTraceElement[] trace = refusal[0].getStackTrace();
			add(log, "licence check refused (" + refusal[0].getClass().getSimpleName()
					+ (trace.length > 0 ? " at " + trace[0] : "") + ")");
		} else {
			add(log, "licence check gave no answer in time");
		}

		interphone.stopConnection();
		Thread waiter = new Thread(group, new Runnable() {
			@Override
			public void run() {
				interphone.waitStop();
			}
		}, "interphone-wait");
		waiter.start();
		join(waiter, 10000);
		add(log, "intercom stopped, running=" + interphone.isRunning());
		Thread[] left = new Thread[group.activeCount() + 4];
		int n = group.enumerate(left);
		for (int i = 0; i < n; i++) {
			add(log, "thread still running: " + left[i].getName());
		}

		peer.close();
		add(log, "echo peer got " + peer.getCount() + " packets");
		StringBuilder sb = new StringBuilder();
		synchronized (log) {
			for (String line : log) {
				sb.append(line).append('\n');
			}
		}
		return sb.toString();
	}

	static void add(List<String> log, String line) {
		synchronized (log) {
			log.add(line);
		}
		System.out.println("interphone example: " + line);
	}

	private static void join(Thread t, long ms) {
		try {
			t.join(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	static final class LogCallbacks implements Callbacks {
		private final List<String> log;

		LogCallbacks(List<String> log) {
			this.log = log;
		}

		@Override
		public void v6talkDidStopRunning() {
			add(log, "callback: stopped running");
		}

		@Override
		public void v6talkDidStartRunning() {
			add(log, "callback: started running");
		}

		@Override
		public void v6talkStoppedWithErrorCode(int error) {
			add(log, "callback: stopped with error " + error);
		}

		@Override
		public void jitterGetError() {
		}

		@Override
		public void setUpSpeed(long speed) {
		}

		@Override
		public void setDownSpeed(long speed) {
		}
	}

	/** A tiny voice server stand-in: sends every UDP packet back to its sender. */
	static final class EchoPeer extends Thread {
		private final DatagramSocket socket;
		private volatile int count;

		EchoPeer() throws IOException {
			super("interphone-echo-peer");
			setDaemon(true);
			socket = new DatagramSocket(0, InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }));
		}

		int getPort() {
			return socket.getLocalPort();
		}

		int getCount() {
			return count;
		}

		void close() {
			socket.close();
			try {
				join(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			byte[] buf = new byte[2048];
			while (!socket.isClosed()) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				try {
					socket.receive(packet);
					count++;
					socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
				} catch (IOException e) {
					break;
				}
			}
		}
	}
}
