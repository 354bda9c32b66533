/*
 * Drives a SixPlayer that renders to this fragment's SurfaceView, and retries after errors. play
 * records the url, sets playState to 1 and starts at once when the surface is valid. Failed
 * starts, player errors and stream completion all go through onError. While playState is 1,
 * onError schedules retryTask after three seconds. onPause stops playback but keeps playState and
 * url, while onDestroy clears playState and drops every pending handler task.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.avsolution.common.IPlayer;
import cn.v6.sixrooms.avsolution.common.SixPlayer;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

/**
 * 用系统硬解的播放器，画面输出到SurfaceView；软解不可用时由房间使用
 */
public class FragmentHardwarePlayer extends FragmentBase implements IPlayer {
	static final String TAG = "FragmentHardwarePlayer";
	/** 出错后重试的间隔 */
	private static final long RETRY_DELAY = 3000;

	/** 1 表示在播放（或准备播放），0 停止 */
	int playState;
	String url;
	final SixPlayer sixPlayer = new SixPlayer();
	private SurfaceView surfaceView;
	private final Handler handler = new Handler();

	/**
	 * Replays the stored url only while playState is 1. A failed restart goes through onError(2),
	 * which reschedules this task, so retries repeat every three seconds until play succeeds or
	 * playState becomes 0.
	 */
	private final Runnable retryTask = new Runnable() {
		@Override
		public void run() {
			if (playState == 1 && !TextUtils.isEmpty(url)) {
				if (sixPlayer.play(url) < 0) {
					onError(2);
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_player, container, false);
		surfaceView = (SurfaceView) view.findViewById(R.id.sv_player);
		surfaceView.getHolder().addCallback(new HardwarePlayerSurfaceCallback(this));
		sixPlayer.setOnPlayerListener(new SixPlayer.OnPlayerListener() {

			@Override
			public void onPrepared() {
				FragmentActivity activity = getActivity();
				if (activity instanceof RoomActivity) {
					((RoomActivity) activity).playerviewPlaying();
				}
			}

			@Override
			public void onError(int what, int extra) {
				FragmentHardwarePlayer.this.onError(what);
			}

			@Override
			public void onCompletion() {
				// 直播流结束后重新连接
				FragmentHardwarePlayer.this.onError(3);
			}
		});
		return view;
	}

	@Override
	public void play(String url) {
		this.url = url;
		playState = 1;
		// Cancels a pending retry, so it does not restart the stream over this fresh start.
		handler.removeCallbacks(retryTask);
		// Starts only when the surface exists and is valid, and attaches the render to it first.
		if (surfaceView != null && surfaceView.getHolder().getSurface() != null
				&& surfaceView.getHolder().getSurface().isValid()) {
			SixPlayer.openRender(surfaceView.getHolder().getSurface());
			if (sixPlayer.play(url) < 0) {
				onError(2);
			}
		}
		// 画面还没准备好时，在surfaceCreated中开始播放
	}

	/**
	 * 播放出错：仍在播放状态时稍后重试
	 */
	void onError(int code) {
		LogUtils.e(TAG, "player error " + code);
		handler.removeCallbacks(retryTask);
		// After onDestroy sets playState to 0, errors are logged but not retried.
		if (playState == 1) {
			handler.postDelayed(retryTask, RETRY_DELAY);
		}
	}

	@Override
	public void setPlayerParameter(String key, String value) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts from the "url" argument only when no url has been stored yet. After a pause the
		// stored url is kept, so this branch is skipped on resume.
		if (TextUtils.isEmpty(url)) {
			Bundle bundle = getArguments();
			if (bundle != null && bundle.getString("url") != null) {
				play(bundle.getString("url"));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the player and any pending retry, but playState and url are left as they were.
		release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, including retryTask, before
		// playState is cleared and the player is stopped.
		handler.removeCallbacksAndMessages(null);
		playState = 0;
		sixPlayer.stop();
	}

	@Override
	public void release() {
		handler.removeCallbacks(retryTask);
		sixPlayer.stop();
	}
}
