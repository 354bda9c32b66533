/*
 * Full-screen player for a video passed in the intent under "video". initData reads the bean and
 * builds a VideoPlayer on the surface with a callback and the seek bar. Progress comes back
 * through onPrepared, setDuration and setCurrentTime, and taps do not toggle the controls until
 * preparation ends. Lifecycle hooks tie the player, a battery receiver and a screen wake lock to
 * visibility. Resume may restart playback, registers the receiver and takes the lock, while pause
 * releases both and may pause playback. Stop and restart switch screenStop, and destroy cleans up
 * the player and clears the handler's queue.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.bean.WeiboVideoBean;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.VideoPlayer;
import cn.v6.sixrooms.widgets.phone.AlwaysMarqueeTextView;
import cn.v6.zpxcbvn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboVideoActivity extends BaseActivity {

	/**
	 * Intent extra key under which callers pass the WeiboVideoBean.
	 */
	public static final String DATA = "video";
	public static final String TAG = "WeiboVideoActivity";

	ImageView batteryIcon;
	ProgressBar prepareProgress;
	private SurfaceView surfaceView;
	private AlwaysMarqueeTextView titleView;
	private ImageView backButton;
	private TextView timeView;
	RelativeLayout titleBarLayout;
	private RelativeLayout progressOverlay;
	TextView overlayLengthView;
	TextView overlayTimeView;
	private ImageView playButton;
	SeekBar seekBar;
	private ImageView lockIcon;
	RelativeLayout prepareLayout;
	private FrameLayout lockLayout;
	TextView seekToTimeView;
	private WeiboVideoBean videoBean;
	private BatteryLevelReceiver batteryReceiver;
	/**
	 * Stays true until onPrepared runs. While it is true, onTouchEvent ignores taps, so the
	 * controls do not toggle during preparation.
	 */
	boolean isPreparing = true;
	private int screenHeight = 0;
	private boolean hasStarted = false;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	VideoPlayer player;

	/**
	 * Anything queued on this handler is removed in onDestroy, so none of it runs after the
	 * activity is destroyed.
	 */
	Handler handler = new Handler();

	// 准备完毕：此后点击屏幕可显示/隐藏控制条
	static void onPrepared(WeiboVideoActivity activity) {
		// Clearing the flag lets taps toggle the controls, and the play button is redrawn for the
		// player's current state.
		activity.isPreparing = false;
		activity.updatePlayButton();
	}

	// 设置视频总时长
	final void setDuration(int duration) {
		// The seek bar counts whole seconds while the label takes milliseconds. For example, a
		// duration of 125400 ms sets max 125.
		seekBar.setMax(duration / 1000);
		overlayLengthView.setText(DateUtil.millisToString(duration));
	}

	// 更新播放进度
	final void setCurrentTime(int time) {
		overlayTimeView.setText(DateUtil.millisToString(time));
		// Progress is cut down to whole seconds to match the max from setDuration. For example,
		// 61999 ms gives progress 61.
		seekBar.setProgress(time / 1000);
	}

	/* ===== 初始化视图 ===== */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_weibo_video);
	}

	@Override
	protected void initUI() {
		surfaceView = (SurfaceView) findViewById(R.id.player_surface_first);
		screenHeight = DensityUtil.getScreenHeight();
		
		// The surface is sized as a 4:3 frame using the screen height as the frame height, rounded
		// to the nearest pixel. For example, a height of 720 gives 720*4/3+0.5 = 960.5, so the
		// width is 960. Only the width changes, and the frame stays centered.
		int width = (int) (screenHeight*4.0f/3+0.5);
		FrameLayout.LayoutParams surfaceViewParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
		surfaceViewParams.width = width;
		surfaceViewParams.gravity = Gravity.CENTER;
		surfaceView.setLayoutParams(surfaceViewParams);
		
		titleBarLayout = (RelativeLayout) findViewById(R.id.player_title);
		titleView = (AlwaysMarqueeTextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		batteryIcon = (ImageView) findViewById(R.id.iv_battery);
		timeView = (TextView) findViewById(R.id.tv_time);

		progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
		overlayTimeView = (TextView) findViewById(R.id.player_overlay_time);
		overlayLengthView = (TextView) findViewById(R.id.player_overlay_length);
		seekBar = (SeekBar) findViewById(R.id.player_overlay_seekbar);

		playButton = (ImageView) findViewById(R.id.player_overlay_play);
		
		// 锁
		lockLayout = (FrameLayout) findViewById(R.id.fl_lock);
		seekToTimeView = (TextView) findViewById(R.id.tv_seektotime);
		lockIcon = (ImageView) findViewById(R.id.iv_lock);
		lockIcon.setVisibility(View.GONE);
		prepareProgress = (ProgressBar) findViewById(R.id.pb_prepare);
		prepareLayout = (RelativeLayout) findViewById(R.id.rl_prepare);
		// When no player exists yet, updatePlayButton draws the play icon.
		overlayTimeView.setText("0:00");
		updatePlayButton();
	}

	@Override
	protected void initData() {
		// A failed cast or read leaves videoBean null, so the null check below also runs after
		// finish().
		try {
			videoBean = (WeiboVideoBean) getIntent().getSerializableExtra(DATA);
		} catch (Exception e) {
			// 异常
			finish();
		}
		if (videoBean == null) {
			showMessage("播放器异常");
			finish();
			return;
		}
		// onResume registers this receiver and onPause unregisters it.
		batteryReceiver = new BatteryLevelReceiver(this);
		String ualias = videoBean.getUalias();
		titleView.setText(ualias);
		// 视频播放器
		if (player == null) {
			player = new VideoPlayer(videoBean.getLink(),surfaceView, new WeiboVideoPlayerCallback(this), seekBar);
		}
		// The clock label is filled here once with the current time.
		updateClock();
	}
	
	final void showMessage(String message) {
		Toast.makeText(WeiboVideoActivity.this, message, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new WeiboVideoCloseClickListener(this));
		playButton.setOnClickListener(new WeiboPlayPauseClickListener(this));
		seekBar.setOnSeekBarChangeListener(new WeiboSeekBarListener(this));
	}

	//隐藏控制条
	final void hideControls() {
		titleBarLayout.setVisibility(View.GONE);
		progressOverlay.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
	}

	// 更新时钟
	final void updateClock() {
		long current = System.currentTimeMillis();
		String timeString;
		// The pattern hh gives 12-hour time with an AM/PM marker, in the default locale and time
		// zone. For example, 14:05 shows as 02:05 plus the locale's PM text.
		timeString = new SimpleDateFormat("hh:mm a").format(new Date(current));
		timeView.setText(timeString);
	}

	/* ===== 更新播放按钮 ===== */
	final void updatePlayButton() {
		if (player != null) {
			int playerState = player.getPlayerState();
			// Player states 4 and 5 show the pause icon. Any other state, or no player, shows the
			// play icon.
			if (playerState == 5 || playerState == 4) {
				playButton.setImageResource(R.drawable.rs_player_pause);
			} else {
				playButton.setImageResource(R.drawable.rs_player_play);
			}
		} else {
			playButton.setImageResource(R.drawable.rs_player_play);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger-up event toggles, so each tap switches the controls once. The title
		// bar's visibility decides whether all three controls are shown or hidden.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!isPreparing) {
				if (titleBarLayout.getVisibility() == View.GONE) {
					titleBarLayout.setVisibility(View.VISIBLE);
					progressOverlay.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.VISIBLE);
					
				}else {
					hideControls();
				}
			}
		}
		// Returning false reports the touch as not consumed.
		return false;
	}

	/**
	 * 注册电池广播接收器
	 */
	@Override
	protected void onResume() {
		// Calls player.start() only when the player reports state 6; other states are left alone.
		if (player != null && player.getPlayerState() == 6) {
			player.start();
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new wake lock is created and acquired on every resume and released in onPause.
		// SCREEN_BRIGHT keeps the screen on and bright while the activity is in front.
		// ON_AFTER_RELEASE keeps the screen on a little longer after release.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"WeiboVideoActivity");
		wakeLock.acquire();
		super.onResume();
	}

	/**
	 * 取消注册电池广播接收器
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Pairs with the registerReceiver call in onResume.
		unregisterReceiver(batteryReceiver);

		// Only state 5 is paused here; onResume restarts the player only from state 6.
		if (player != null && player.getPlayerState() == 5) {
			player.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (player != null) {			
			// screenStop(true) here and screenStop(false) in onRestart mark the time the activity
			// is not visible.
			player.screenStop(true);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if (player != null) {			
			player.screenStop(false);
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.clean();
		}
		handler.removeCallbacksAndMessages(null); // 清除消息队列
		super.onDestroy();
	}

	
}
