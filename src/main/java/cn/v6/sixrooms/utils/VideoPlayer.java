/*
 * Drives one MediaPlayer through a state field that mirrors the platform player's lifecycle. The
 * constructor asks the server for a play address and onUrlResult stores it. openPlayer runs once
 * both the address and the surface exist, whichever arrives second. A main-looper handler reports
 * progress while the player is started and schedules the replay after completion. Seek targets,
 * screen-off positions and positions at failure all share lastPosition and hasLastPosition:
 * onPrepared applies them to a new player and onSeekComplete clears them. After clean, the cleaned
 * flag keeps late network replies and retries from reopening the player.
 */
package cn.v6.sixrooms.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.listener.VideoPlayerCallback;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Plays a blog video on a SurfaceView. The video's link is first turned into a play address by
 * the server; a failed play fetches the address again up to MAX_RETRY times. The end of the video
 * is reported as overTime and it starts over a moment later.
 */
public class VideoPlayer {
	private static final String TAG = "VideoPlayer";
	private static final String PADAPI = "coop-mobile-getVideoUrl.php";

	/**
	 * start, pause and seek check this state before calling the platform player.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_INITIALIZED = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_ERROR = 3;
	public static final int STATE_PREPARED = 4;
	public static final int STATE_STARTED = 5;
	public static final int STATE_PAUSED = 6;
	public static final int STATE_STOPPED = 7;
	public static final int STATE_COMPLETED = 8;
	public static final int STATE_END = 9;

	/**
	 * retryCount counts failed tries. onPrepared resets it, so only consecutive failures count
	 * toward this limit.
	 */
	private static final int MAX_RETRY = 3;
	/**
	 * These are milliseconds between progress reports while playing; REPLAY_DELAY is the wait in
	 * milliseconds after the end before playing again.
	 */
	private static final long PROGRESS_INTERVAL = 500;
	private static final long REPLAY_DELAY = 3000;
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_REPLAY = 2;

	private final String link;
	private final SurfaceView surfaceView;
	private final VideoPlayerCallback callback;
	private final SeekBar seekBar;
	private MediaPlayer mediaPlayer;
	private String playUrl;
	private int state = STATE_IDLE;
	private boolean surfaceReady;
	private boolean userPaused;
	private boolean screenStopped;
	private boolean hasLastPosition;
	private int lastPosition;
	private int retryCount;
	private boolean cleaned;

	/**
	 * The handler runs on the main looper, so progress reports and the replay reach the callback
	 * on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				// The chain stops itself once playback leaves STATE_STARTED, and start seeds it
				// again.
				if (mediaPlayer != null && state == STATE_STARTED) {
					callback.reportCurrentTime(mediaPlayer.getCurrentPosition());
					sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
				}
				break;
			case MSG_REPLAY:
				// The replay happens only if the player is still completed and the screen is not
				// stopped. seek(0) followed by start then works because start accepts
				// STATE_COMPLETED.
				if (mediaPlayer != null && state == STATE_COMPLETED && !screenStopped) {
					seek(0, System.currentTimeMillis());
					start();
				}
				break;
			default:
				break;
			}
		}
	};

	public VideoPlayer(String link, SurfaceView surfaceView, VideoPlayerCallback callback, SeekBar seekBar) {
		this.link = link;
		this.surfaceView = surfaceView;
		this.callback = callback;
		this.seekBar = seekBar;
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// If the address arrived before the surface, onUrlResult skipped openPlayer and
				// the player is opened here; an existing player just gets the new surface.
				surfaceReady = true;
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(holder);
				} else if (playUrl != null) {
					openPlayer();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// The player keeps its state without a display, and surfaceCreated attaches it
				// again.
				surfaceReady = false;
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(null);
				}
			}
		});
		// A surface that already exists when the callback is added gets no surfaceCreated call, so
		// readiness is checked directly.
		if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
			surfaceReady = true;
		}
		requestPlayUrl();
	}

	public int getPlayerState() {
		return state;
	}

	public void start() {
		// STATE_COMPLETED is accepted so the replay can start again without preparing again.
		if (mediaPlayer != null && (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED)) {
			mediaPlayer.start();
			state = STATE_STARTED;
			// Removing pending messages first keeps a single progress chain running when start is
			// called twice.
			handler.removeMessages(MSG_PROGRESS);
			handler.sendEmptyMessage(MSG_PROGRESS);
		}
	}

	public void pause() {
		if (mediaPlayer != null && state == STATE_STARTED) {
			mediaPlayer.pause();
			state = STATE_PAUSED;
			handler.removeMessages(MSG_PROGRESS);
		}
	}

	/** Marks a pause the user asked for, so the player is not resumed when the screen returns. */
	public void setPause(boolean pause) {
		this.userPaused = pause;
	}

	/**
	 * The screen went away (true): pause and keep the position. The screen is back (false): go
	 * on from there unless the user paused.
	 */
	public void screenStop(boolean stop) {
		screenStopped = stop;
		if (mediaPlayer == null) {
			return;
		}
		if (stop) {
			// Only a started or paused player has a position worth keeping; in other states an
			// earlier seek target stays stored.
			if (state == STATE_STARTED || state == STATE_PAUSED) {
				lastPosition = mediaPlayer.getCurrentPosition();
				hasLastPosition = true;
			}
			pause();
		} else {
			// While the player is still preparing, seek returns early and leaves hasLastPosition
			// set, so onPrepared applies the position instead.
			if (hasLastPosition) {
				seek(lastPosition, System.currentTimeMillis());
			}
			if (!userPaused) {
				start();
			}
		}
	}

	/**
	 * Seeks to position (ms). Until the seek has finished the target is reported as the last
	 * position; time, when the seek was asked for, is not used.
	 */
	public void seek(int position, long time) {
		// No seek is made before the player is prepared, and in that case the target is not stored
		// either.
		if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR || state == STATE_PREPARING) {
			return;
		}
		// The target is stored before seekTo so that, until onSeekComplete clears it, screenStop
		// and onPrepared can apply it again to a replaced player.
		lastPosition = position;
		hasLastPosition = true;
		mediaPlayer.seekTo(position);
	}

	public boolean isHasLastPosition() {
		return hasLastPosition;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	/** Frees the player; it cannot be used afterwards. */
	public void clean() {
		cleaned = true;
		// Pending progress and replay messages are dropped before release, so none of them runs
		// against a freed player.
		handler.removeCallbacksAndMessages(null);
		releasePlayer();
		state = STATE_END;
	}

	private void requestPlayUrl() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("link", link == null ? "" : link));
		new NetworkService().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A reply that arrives after clean is ignored, so no player is opened for a
				// cleaned instance.
				if (!cleaned) {
					onUrlResult(msg.getData().getString("result"));
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}

	private void onUrlResult(String result) {
		// A null result or NetworkService.FAIL is reported as a network error and is not retried.
		if (result == null || NetworkService.FAIL.equals(result)) {
			callback.error(CommonInts.NET_CONNECT_ERROE);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			JSONObject content = json.getJSONObject("content");
			// Only flag 001 yields a play address, taken from content.mp4. Any other flag passes
			// the server's msg, or the whole content when msg is absent, to handleErrorInfo.
			if ("001".equals(flag)) {
				playUrl = content.getString("mp4");
				// When there is no surface yet, surfaceCreated opens the player later.
				if (surfaceReady) {
					openPlayer();
				}
			} else {
				callback.handleErrorInfo(flag, content.optString("msg", content.toString()));
			}
		} catch (Exception e) {
			callback.error(CommonInts.JSON_PARSE_ERROE);
		}
	}

	private void openPlayer() {
		// Any earlier player is released and its pending messages are dropped before the new one
		// is built.
		releasePlayer();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceView.getHolder());
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					state = STATE_PREPARED;
					retryCount = 0;
					callback.reportDuration(mp.getDuration());
					// A position kept from a seek, a screen-off or a failed play is applied, so a
					// re-fetched address resumes where playback was.
					if (hasLastPosition) {
						mp.seekTo(lastPosition);
					}
					// When the screen is stopped or the user paused, the player stays prepared and
					// not started, and screenStop(false) or start continues it later; playing is
					// reported either way.
					if (!screenStopped && !userPaused) {
						start();
					}
					callback.playing();
				}
			});
			mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					hasLastPosition = false;
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					if (seekBar != null) {
						// The buffered percent is mapped onto the bar's range: a max of 1000 and
						// 40 percent give 400.
						seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// STATE_COMPLETED makes start valid again for the replay message.
					state = STATE_COMPLETED;
					handler.removeMessages(MSG_PROGRESS);
					callback.overTime();
					handler.sendEmptyMessageDelayed(MSG_REPLAY, REPLAY_DELAY);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					LogUtils.e(TAG, "play error " + what + "/" + extra);
					retry();
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// onCompletion.
					return true;
				}
			});
			mediaPlayer.setDataSource(playUrl);
			state = STATE_INITIALIZED;
			mediaPlayer.prepareAsync();
			state = STATE_PREPARING;
		} catch (Exception e) {
			LogUtils.e(TAG, "cannot play " + playUrl + ": " + e);
			retry();
		}
	}

	/** Fetches the play address again, or gives up after MAX_RETRY tries. */
	private void retry() {
		// The position of a playing or paused player is kept so the next player resumes there.
		if (mediaPlayer != null && (state == STATE_STARTED || state == STATE_PAUSED)) {
			lastPosition = mediaPlayer.getCurrentPosition();
			hasLastPosition = true;
		}
		releasePlayer();
		state = STATE_ERROR;
		if (cleaned) {
			return;
		}
		// With MAX_RETRY at 3, the fourth consecutive failure calls retryError instead of fetching
		// again.
		if (retryCount < MAX_RETRY) {
			retryCount++;
			// Clearing playUrl keeps surfaceCreated from reopening the old address while the new
			// one is being fetched.
			playUrl = null;
			callback.reGetPlayUrl();
			requestPlayUrl();
		} else {
			callback.retryError();
		}
	}

	private void releasePlayer() {
		handler.removeMessages(MSG_PROGRESS);
		handler.removeMessages(MSG_REPLAY);
		if (mediaPlayer != null) {
			try {
				// Errors from release are ignored, and the reference is dropped either way.
				mediaPlayer.release();
			} catch (Exception e) {
			}
			mediaPlayer = null;
		}
	}
}
