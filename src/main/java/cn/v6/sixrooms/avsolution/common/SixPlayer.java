/*
 * Wraps Android's MediaPlayer so only one playback exists process-wide: player, surface, state and
 * owning instance are static under one lock, and each instance keeps just its listener. play
 * releases any current playback, prepares the new source asynchronously and starts it in
 * onPrepared; error and completion release it again.
 */
package cn.v6.sixrooms.avsolution.common;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

/**
 * 硬解播放器：用系统的MediaPlayer播放，画面输出到openRender给的Surface。
 * 同一时间只有一个播放，状态：0 停止，1 准备中，2 播放中。
 */
public class SixPlayer {

	public static final int STATE_STOPPED = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PLAYING = 2;

	/**
	 * 播放状态的回调（主线程上）
	 */
	public interface OnPlayerListener {

		void onPrepared();

		void onError(int what, int extra);

		void onCompletion();
	}

	/**
	 * Guards every static field below; each read or write of them happens inside it.
	 */
	private static final Object LOCK = new Object();

	private static MediaPlayer mediaPlayer;

	private static Surface renderSurface;

	private static int state = STATE_STOPPED;

	/**
	 * Instance that started the current playback; stop from any other instance does nothing.
	 */
	private static SixPlayer current;

	private OnPlayerListener listener;

	public void setOnPlayerListener(OnPlayerListener listener) {
		this.listener = listener;
	}

	public static int getState() {
		synchronized (LOCK) {
			return state;
		}
	}

	/**
	 * 设置（或更换）画面输出的Surface
	 */
	public static void openRender(Surface surface) {
		synchronized (LOCK) {
			// Kept even with no player, so the next play attaches it.
			renderSurface = surface;
			if (mediaPlayer != null) {
				try {
					mediaPlayer.setSurface(surface);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 停止当前播放，开始播放url（地址后以空格分隔的参数被忽略）
	 *
	 * @return 0 开始准备，-1 地址为空或播放器无法打开
	 */
	public int play(String url) {
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		// Only the first whitespace-separated token is used; e.g. " clip.mp4 fast" becomes
		// "clip.mp4".
		String address = url.trim().split("\\s+")[0];
		synchronized (LOCK) {
			// Releasing first means a play from one instance ends another instance's playback.
			releaseLocked();
			final MediaPlayer player = new MediaPlayer();
			try {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setDataSource(address);
				if (renderSurface != null) {
					player.setSurface(renderSurface);
				}
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						synchronized (LOCK) {
							// A player replaced or released before preparing finished must not
							// start, so its late callback is ignored.
							if (mp != mediaPlayer) {
								return;
							}
							mp.start();
							state = STATE_PLAYING;
						}
						// Called after leaving the lock, so listener code runs without holding it.
						if (listener != null) {
							listener.onPrepared();
						}
					}
				});
				player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						synchronized (LOCK) {
							if (mp != mediaPlayer) {
								return true;
							}
							releaseLocked();
						}
						if (listener != null) {
							listener.onError(what, extra);
						}
						// Returning true marks the error handled, so MediaPlayer does not also
						// call onCompletion.
						return true;
					}
				});
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						synchronized (LOCK) {
							if (mp != mediaPlayer) {
								return;
							}
							releaseLocked();
						}
						if (listener != null) {
							listener.onCompletion();
						}
					}
				});
				// Set while still holding the lock, so onPrepared, which waits for the lock, finds
				// this player current.
				mediaPlayer = player;
				current = this;
				state = STATE_PREPARING;
				player.prepareAsync();
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				// The previous playback was already released, so a failed play leaves nothing
				// playing.
				player.release();
				mediaPlayer = null;
				current = null;
				state = STATE_STOPPED;
				return -1;
			}
		}
	}

	/**
	 * 停止播放（只停止本对象开始的播放）
	 */
	public void stop() {
		synchronized (LOCK) {
			if (current == this) {
				releaseLocked();
			}
		}
	}

	private static void releaseLocked() {
		if (mediaPlayer != null) {
			try {
				// reset can throw in some player states; release and the state reset still happen.
				mediaPlayer.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		current = null;
		state = STATE_STOPPED;
	}
}
