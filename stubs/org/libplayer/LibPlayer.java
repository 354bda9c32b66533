/*
 * Stand-in for libPlayer.so, the native live-stream player (pull, demux, decode to I420) that
 * cn.v6.sixrooms.avsolution drives: no native library or media server here. open() checks the
 * address, then on its own thread reports opening, buffering 0..100, buffering end and playing,
 * and delivers a moving 320x240 I420 test picture at 15 frames a second (displaying after the
 * first frame) until close(), which reports stopping and stopped. A malformed address, or open
 * before init, reports an open error. Event and error codes are the native library's.
 */
package org.libplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LibPlayer {
	public static final int EVENT_STOPPED = 0;
	public static final int EVENT_OPENING = 1;
	public static final int EVENT_PLAYING = 2;
	public static final int EVENT_PLAYING_END = 3;
	public static final int EVENT_STOPPING = 4;
	public static final int EVENT_BUFFERING = 9;
	public static final int EVENT_BUFFERING_END = 10;
	public static final int EVENT_DISPLAYING = 13;

	public static final int ERROR_NOT_INITED = 1;
	public static final int ERROR_OPEN = 2;

	public static final int FRAME_WIDTH = 320;
	public static final int FRAME_HEIGHT = 240;
	private static final int FRAME_INTERVAL_MS = 66;

	/** What the native player reports back, on the player's own thread. */
	public interface Callback {
		void onEvent(int type, int value);

		void onError(int code);

		void onVideoFrame(byte[] i420, int width, int height);
	}

	private static boolean inited;
	private static final AtomicLong nextHandle = new AtomicLong(1);
	private static final Map<Long, Session> sessions = new HashMap<Long, Session>();

	private LibPlayer() {
	}

	/** Loads the library; 0 on success. */
	public static synchronized int init() {
		inited = true;
		return 0;
	}

	public static synchronized boolean isInited() {
		return inited;
	}

	/** Closes every open player and unloads. */
	public static void uninit() {
		Session[] open;
		synchronized (LibPlayer.class) {
			inited = false;
			open = sessions.values().toArray(new Session[0]);
			sessions.clear();
		}
		for (Session s : open) {
			s.stop();
		}
	}

	/** Opens url (librtmp style: address, then options after spaces); returns a handle > 0. */
	public static long open(String url, Callback callback) {
		long handle = nextHandle.getAndIncrement();
		Session session = new Session(handle, url, callback);
		synchronized (LibPlayer.class) {
			if (inited) {
				sessions.put(handle, session);
			} else {
				session.notInited = true;
			}
		}
		session.start();
		return handle;
	}

	public static void close(long handle) {
		Session session;
		synchronized (LibPlayer.class) {
			session = sessions.remove(handle);
		}
		if (session != null) {
			session.stop();
		}
	}

	static boolean validAddress(String url) {
		if (url == null) {
			return false;
		}
		String address = url.trim().split("\\s+")[0];
		int sep = address.indexOf("://");
		if (sep <= 0) {
			return false;
		}
		String scheme = address.substring(0, sep).toLowerCase();
		if (!scheme.equals("rtmp") && !scheme.equals("rtmpt") && !scheme.equals("http") && !scheme.equals("https")
				&& !scheme.equals("file")) {
			return false;
		}
		String rest = address.substring(sep + 3);
		return scheme.equals("file") ? rest.length() > 0 : rest.length() > 0 && rest.charAt(0) != '/';
	}

	private static final class Session implements Runnable {
		final long handle;
		final String url;
		final Callback callback;
		volatile boolean notInited;
		volatile boolean running = true;
		Thread thread;

		Session(long handle, String url, Callback callback) {
			this.handle = handle;
			this.url = url;
			this.callback = callback;
		}

		void start() {
			thread = new Thread(this, "libplayer-" + handle);
			thread.setDaemon(true);
			thread.start();
		}

		void stop() {
			running = false;
			if (thread != null && thread != Thread.currentThread()) {
				thread.interrupt();
				try {
					thread.join(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		@Override
		public void run() {
			event(EVENT_OPENING, 0);
			if (notInited) {
				error(ERROR_NOT_INITED);
				return;
			}
			if (!validAddress(url)) {
				error(ERROR_OPEN);
				return;
			}
			try {
				for (int p = 0; p <= 100 && running; p += 50) {
					event(EVENT_BUFFERING, p);
					Thread.sleep(20);
				}
				if (running) {
					event(EVENT_BUFFERING_END, 0);
					event(EVENT_PLAYING, 0);
				}
				int frame = 0;
				while (running) {
					if (callback != null) {
						callback.onVideoFrame(picture(frame), FRAME_WIDTH, FRAME_HEIGHT);
					}
					if (frame == 0) {
						event(EVENT_DISPLAYING, 0);
					}
					frame++;
					Thread.sleep(FRAME_INTERVAL_MS);
				}
			} catch (InterruptedException e) {
				// closed
			}
			event(EVENT_STOPPING, 0);
			event(EVENT_STOPPED, 0);
		}

		private void event(int type, int value) {
			if (callback != null) {
				callback.onEvent(type, value);
			}
		}

		private void error(int code) {
			if (callback != null) {
				callback.onError(code);
			}
		}

		/** Grey ramp moving right, with a blue-ish and a red-ish half in the colour planes. */
		private static byte[] picture(int frame) {
			int w = FRAME_WIDTH, h = FRAME_HEIGHT;
			byte[] data = new byte[w * h * 3 / 2];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					data[y * w + x] = (byte) (16 + ((x + frame * 4) % w) * 219 / w);
				}
			}
			int uOffset = w * h, vOffset = uOffset + w * h / 4;
			for (int y = 0; y < h / 2; y++) {
				for (int x = 0; x < w / 2; x++) {
					boolean top = y < h / 4;
					data[uOffset + y * w / 2 + x] = (byte) (top ? 160 : 112);
					data[vOffset + y * w / 2 + x] = (byte) (top ? 112 : 160);
				}
			}
			return data;
		}
	}
}
