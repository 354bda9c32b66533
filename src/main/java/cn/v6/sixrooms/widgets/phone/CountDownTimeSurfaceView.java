/*
 * Runs a countdown drawn on a SurfaceView. startCountDownTime stores the duration and the end
 * callback, stops any earlier CountDownThread, and starts a new one given this view and its
 * SurfaceHolder. The surface callbacks keep surfaceReady true only while the surface exists. The
 * sizes, the number bitmap and the handler are prepared in the constructor, and their fields are
 * package-visible so the thread and handler classes that receive this view can read them.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

public class CountDownTimeSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;

	Handler handler;
	boolean surfaceReady = false;

	Bitmap numBitmap;

	float ringWidth = DensityUtil.dip2px(3.0F);

	float progressAngle = 0;
	float lastProgress = 0;

	float padding = DensityUtil.dip2px(4.0F);

	float radius = DensityUtil.dip2px(20.0F);

	float bitmapWidth;

	// 倒计时
	long countDownTime;

	private final int mode = 1;

	// 回调结束
	CallBackCountEnd callBack;

	private CountDownThread countDownThread;

	/**
	 * 构造方法
	 * 
	 */
	public CountDownTimeSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new CountDownHandler(this);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		numBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.game_luck_indiana_num_bg);
		bitmapWidth = numBitmap.getWidth();
	}

	/**
	 * 开始倒计时
	 */
	public void startCountDownTime(long countDownTime, CallBackCountEnd callBack) {
		this.countDownTime = countDownTime;
		this.callBack = callBack;
		// Interrupting first means the earlier thread is always asked to stop before a new one
		// starts.
		releaseThread();
		countDownThread = new CountDownThread(this, surfaceHolder);
		countDownThread.start();
	}

	/**
	 * 停止倒计时
	 */
	public void releaseThread() {
		// Interruption only requests a stop, and the running thread has to check for it. The
		// reference is kept afterwards, so an already flagged thread is not interrupted again.
		if (countDownThread != null && !countDownThread.isInterrupted()) {
			countDownThread.interrupt();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.surfaceReady = false;
	}

	public interface CallBackCountEnd {
		/** remaining time, called on the UI thread */
		void inTime(long min, long sec, long mSec);

		void endTime();
	}

	/** The name the game views use for the countdown callback. */
	public interface CountDownListener extends CallBackCountEnd {
	}
}
