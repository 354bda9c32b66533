/*
 * Turns a clip id into a play address with a server request, then streams it through a
 * MediaPlayer. Loading, playing, duration, progress, buffering, stop and errors are reported to
 * the AudioPlayCallback. One instance handles one clip at a time: the constructor starts the
 * first, changePlayAid toggles or switches clips, and onStop and destroy end playback.
 * requestSerial tags each address request and release bumps it, so a reply that arrives after a
 * switch or stop is dropped. A timer started with each request reports overTime unless preparing
 * finished first.
 */
package cn.v6.sixrooms.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.listener.AudioPlayCallback;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Plays the audio clip of a blog item. The clip id (aid) is first turned into a play address by
 * the server, then played with a MediaPlayer; every step is reported to the callback with the
 * item it belongs to. Errors: 1006 the request failed, 1007 the reply could not be read, 1008
 * the clip could not be played.
 */
public class AudioPlayer {
	private static final String TAG = "AudioPlayer";
	private static final String PADAPI = "coop-mobile-getAudioUrl.php";
	/**
	 * Milliseconds allowed from sending the request until the player is prepared; 15000 is 15 s.
	 */
	private static final long OVERTIME = 15000;
	private static final long PROGRESS_INTERVAL = 1000;
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_OVERTIME = 2;

	private final AudioPlayCallback callback;
	private String aid;
	private WeiBoListMsgBean bean;
	private MediaPlayer mediaPlayer;
	private boolean playing;
	private int requestSerial;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				// The tick stops rescheduling once playing is false or the player is gone; release
				// also removes any pending tick.
				if (mediaPlayer != null && playing) {
					callback.reportCurrentTime(mediaPlayer.getCurrentPosition());
					sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
				}
				break;
			case MSG_OVERTIME:
				// Acts only before playback starts, because onPrepared removes this message; it
				// therefore covers a slow address reply or a slow prepare.
				if (!playing) {
					WeiBoListMsgBean current = bean;
					release();
					callback.overTime(current);
				}
				break;
			default:
				break;
			}
		}
	};

	public AudioPlayer(String aid, AudioPlayCallback callback, WeiBoListMsgBean bean) {
		this.callback = callback;
		play(aid, bean);
	}

	/**
	 * Tapping the clip that is playing stops it; another clip replaces the current one.
	 */
	public void changePlayAid(String aid, WeiBoListMsgBean bean) {
		// The same aid while a player exists or plays counts as a stop tap. While only the address
		// request is pending, both checks are false, so tapping the loading clip restarts its
		// request.
		if (TextUtils.equals(aid, this.aid) && (playing || mediaPlayer != null)) {
			onStop(true);
			return;
		}
		WeiBoListMsgBean old = this.bean;
		// Decides whether changeMusic is sent for the old item; a clip still waiting for its
		// address counts as inactive.
		boolean active = mediaPlayer != null || playing;
		// release bumps requestSerial, so the old address reply is ignored when it arrives.
		release();
		if (active && old != null) {
			callback.changeMusic(old);
		}
		play(aid, bean);
	}

	/** Stops playing; with notify the callback hears stoped. */
	public void onStop(boolean notify) {
		WeiBoListMsgBean current = bean;
		release();
		if (notify) {
			callback.stoped(current);
		}
	}

	/** Stops and frees the player for good. */
	public void destroy() {
		release();
		// Clears this handler's whole queue, not only the two messages release names.
		handler.removeCallbacksAndMessages(null);
	}

	private void play(String aid, WeiBoListMsgBean bean) {
		this.aid = aid;
		this.bean = bean;
		callback.loading(bean);
		// The timer starts before the request, so the 15 s cover both the address lookup and
		// preparing the player.
		handler.sendEmptyMessageDelayed(MSG_OVERTIME, OVERTIME);
		// Example: the first play sets requestSerial to 1. A switch then runs release (2) and play
		// (3), so the first reply, tagged 1, no longer matches and is dropped.
		final int serial = ++requestSerial;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("aid", aid));
		params.add(new BasicNameValuePair("logiuid", LoginUtils.getLoginUID()));
		params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(PhoneApplication.mContext)));
		new NetworkService().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (serial == requestSerial) {
					onUrlResult(msg.getData().getString("result"));
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}

	private void onUrlResult(String result) {
		WeiBoListMsgBean current = bean;
		// No result, or the service's FAIL marker, means the request itself failed: code 1006.
		if (result == null || NetworkService.FAIL.equals(result)) {
			handler.removeMessages(MSG_OVERTIME);
			callback.error(1006, current);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A missing flag or content object throws and is reported as 1007.
			String flag = json.getString("flag");
			JSONObject content = json.getJSONObject("content");
			// Only flag "001" carries a url. Other flags go to handleErrorInfo with content's msg,
			// or an empty string when msg is absent.
			if ("001".equals(flag)) {
				startPlayer(content.getString("url"));
			} else {
				handler.removeMessages(MSG_OVERTIME);
				callback.handleErrorInfo(flag, content.optString("msg"), current);
			}
		} catch (Exception e) {
			handler.removeMessages(MSG_OVERTIME);
			callback.error(1007, current);
		}
	}

	private void startPlayer(String url) {
		// Captured now so every listener below reports the item this player was started for, even
		// after bean changes.
		final WeiBoListMsgBean current = bean;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Preparing finished in time, so overTime is cancelled before playing is set.
					handler.removeMessages(MSG_OVERTIME);
					mp.start();
					playing = true;
					callback.playing(current);
					callback.reportDuration(mp.getDuration());
					handler.sendEmptyMessage(MSG_PROGRESS);
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					callback.onBufferingUpdate(percent);
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					release();
					callback.stoped(current);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					LogUtils.e(TAG, "play error " + what + "/" + extra);
					release();
					callback.error(1008, current);
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// onCompletion.
					return true;
				}
			});
			mediaPlayer.setDataSource(url);
			// Returns at once; playback starts later in onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtils.e(TAG, "cannot play " + url + ": " + e);
			release();
			callback.error(1008, current);
		}
	}

	private void release() {
		playing = false;
		// Bumping the serial here voids any address reply still in flight, whichever caller
		// released.
		requestSerial++;
		handler.removeMessages(MSG_PROGRESS);
		handler.removeMessages(MSG_OVERTIME);
		if (mediaPlayer != null) {
			// Exceptions from releasing are ignored so the field is still cleared.
			try {
				mediaPlayer.release();
			} catch (Exception e) {
			}
			mediaPlayer = null;
		}
	}
}
