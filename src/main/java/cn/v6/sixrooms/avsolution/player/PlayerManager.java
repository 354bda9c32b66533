/*
 * Opens one native playback for a URL and routes its callbacks: events and errors become Event
 * objects posted to the main thread, while decoded frames go straight to the renderer on the
 * library's thread. AVSolution must be open first; closePlayer closes the native handle once and
 * clears the renderer.
 */
package cn.v6.sixrooms.avsolution.player;

import android.os.Handler;
import android.os.Looper;

import org.libplayer.LibPlayer;

import cn.v6.sixrooms.avsolution.common.AVSolution;
import cn.v6.sixrooms.avsolution.common.Event;

/**
 * 一次播放：创建时打开地址，解码出的画面交给GLESYUVRenderer，事件和错误在主线程上回调。
 * 关闭后不再显示画面，停止事件仍会回调。
 */
public class PlayerManager {

	private final IPlayerManager listener;

	private final GLESYUVRenderer renderer;

	private final String url;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final long handle;

	/**
	 * volatile because onVideoFrame reads it on the library's thread while closePlayer sets it
	 * elsewhere.
	 */
	private volatile boolean closed;

	/**
	 * @throws IllegalStateException 音视频库未打开
	 */
	public PlayerManager(IPlayerManager listener, GLESYUVRenderer renderer, String url) {
		if (!AVSolution.isOpened()) {
			throw new IllegalStateException("AVSolution is not opened");
		}
		this.listener = listener;
		this.renderer = renderer;
		this.url = url;
		this.handle = LibPlayer.open(url, new LibPlayer.Callback() {
			@Override
			public void onEvent(int type, int value) {
				post(new Event(type, value), false);
			}

			@Override
			public void onError(int code) {
				post(new Event(Event.PLAYER_ERROR, code), true);
			}

			@Override
			public void onVideoFrame(byte[] i420, int width, int height) {
				// Frames arriving after close are dropped, so the black screen from clearFrame
				// stays.
				if (!closed && PlayerManager.this.renderer != null) {
					PlayerManager.this.renderer.updateFrame(i420, width, height);
				}
			}
		});
	}

	private void post(final Event event, final boolean error) {
		// With no listener, events and errors are dropped.
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error) {
					listener.reportError(event);
				} else {
					listener.reportEvent(event);
				}
			}
		});
	}

	/**
	 * 停止播放并清除画面
	 */
	public void closePlayer() {
		if (closed) {
			return;
		}
		closed = true;
		LibPlayer.close(handle);
		if (renderer != null) {
			renderer.clearFrame();
		}
	}
}
