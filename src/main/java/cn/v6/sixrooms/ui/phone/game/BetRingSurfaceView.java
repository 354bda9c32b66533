/*
 * Draws eight targets on a ring, records taps as bets while betting is open, and spins a pointer
 * to the drawn target. The round state (bets, betting, resultTarget, resultStart, resultShown) is
 * guarded by the object lock, which the draw thread also holds while drawFrame runs. A round is
 * expected to go startRound, taps, stopBetting, then playResult. The frame that completes the
 * 3-second spin posts notifyGameOver to the main thread exactly once.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 八个目标围成一圈的押注游戏画面（丘比特、带你飞）：押注时点目标放上押注；开奖时指针转圈后停在目的地，
 * 停稳后通知游戏控制层本轮结束（requestBet / notifyGameOver 交给子类的回调）。
 */
abstract class BetRingSurfaceView extends GameSurfaceView {
	/** 目标个数 */
	static final int TARGET_COUNT = 8;
	/** 开奖转动时间 */
	private static final long RESULT_MILLIS = 3000;

	private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint betPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * drawFrame runs on the draw thread, so notifyGameOver is posted through this main-looper
	 * handler, and release removes any post still pending.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Bitmap background;

	/**
	 * Targets in tap order; tapping the same target again adds it again, removeLastBet takes off
	 * the newest entry, and drawFrame draws a target's bet mark once however often it appears.
	 */
	private final List<Integer> bets = new ArrayList<Integer>();
	private boolean betting = false;
	/**
	 * -1 means no result this round, and then no pointer is drawn.
	 */
	private int resultTarget = -1;
	private long resultStart = 0;
	/**
	 * Set by the frame that finishes the spin. It both highlights the hit target and stops
	 * notifyGameOver from being posted twice.
	 */
	private boolean resultShown = false;

	BetRingSurfaceView(Context context, AttributeSet attrs, int defStyle, String threadName, String targetColor,
			String betColor) {
		super(context, attrs, defStyle, threadName);
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
		targetPaint.setColor(Color.parseColor(targetColor));
		betPaint.setColor(Color.parseColor(betColor));
		pointerPaint.setColor(Color.parseColor("#FFD54F"));
		pointerPaint.setStrokeWidth(8f);
		hitPaint.setColor(Color.parseColor("#FFEB3B"));
	}

	/**
	 * 把押注交给游戏控制层，没有回调时返回 false
	 *
	 * @return 押注请求是否已发出
	 */
	abstract boolean requestBet(int target);

	/**
	 * 在主线程上通知游戏控制层本轮结束
	 */
	abstract void notifyGameOver();

	/**
	 * assets中游戏图片的目录，有 bg.png 时作为背景，没有时只画图形
	 */
	public void setBitmapAssertPath(String path) {
		// The path is joined directly to "bg.png", so it needs its own trailing separator. Any
		// IOException leaves no background, and only the shapes are drawn.
		InputStream in = null;
		try {
			in = getContext().getAssets().open(path + "bg.png");
			background = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			background = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * @return 本轮是否已押注
	 */
	public synchronized boolean isBet() {
		return !bets.isEmpty();
	}

	/**
	 * 新一轮开始：清掉上一轮的押注和结果，可以押注
	 */
	public synchronized void startRound() {
		bets.clear();
		resultTarget = -1;
		resultShown = false;
		betting = true;
	}

	/**
	 * 押注结束
	 */
	public synchronized void stopBetting() {
		betting = false;
	}

	/**
	 * 押注请求失败时拿掉最后放上的押注
	 */
	public synchronized void removeLastBet() {
		if (!bets.isEmpty()) {
			bets.remove(bets.size() - 1);
		}
	}

	/**
	 * 开奖：转到目的地 target（0~7）后回调 onGameOver
	 */
	public synchronized void playResult(int target) {
		betting = false;
		// Wraps any int into 0..7, including negatives: -1 gives ((-1 % 8) + 8) % 8 = 7, and 10
		// gives 2.
		resultTarget = ((target % TARGET_COUNT) + TARGET_COUNT) % TARGET_COUNT;
		// The spin is timed by wall-clock time read in drawFrame, not by a frame count.
		resultStart = System.currentTimeMillis();
		resultShown = false;
	}

	@Override
	public void release() {
		super.release();
		mainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP chooses a target. Every event returns true because the view must claim
		// ACTION_DOWN to receive the later ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int target = findTarget(event.getX(), event.getY());
			if (target >= 0) {
				boolean accepted;
				synchronized (this) {
					// Only the flag is read under the lock; requestBet is called outside it, so
					// the draw thread does not wait while the controller handles the tap.
					accepted = betting;
				}
				// 押注与否由控制层决定（状态、是否选了礼物或机票）
				if (requestBet(target) && accepted) {
					synchronized (this) {
						bets.add(target);
					}
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Returns the first target whose circle contains the point, or -1. The circles cannot overlap:
	 * neighbours sit 2·0.36·sin(22.5°) ≈ 0.276 of the short side apart, more than the 0.18 sum of
	 * two radii.
	 */
	private int findTarget(float x, float y) {
		float radius = targetRadius();
		for (int i = 0; i < TARGET_COUNT; i++) {
			float[] center = targetCenter(i);
			float dx = x - center[0];
			float dy = y - center[1];
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		return -1;
	}

	private float ringRadius() {
		// For a 400×600 view the ring radius is 144 px and each target radius (below) is 36 px.
		return Math.min(getWidth(), getHeight()) * 0.36f;
	}

	private float targetRadius() {
		return Math.min(getWidth(), getHeight()) * 0.09f;
	}

	private float[] targetCenter(int index) {
		// Index 0 sits at the top (angle -π/2). Because screen y grows downward, indices go
		// clockwise, putting index 2 at the right and index 4 at the bottom.
		double angle = Math.PI * 2 * index / TARGET_COUNT - Math.PI / 2;
		float r = ringRadius();
		return new float[] { getWidth() / 2f + (float) Math.cos(angle) * r, getHeight() / 2f + (float) Math.sin(angle) * r };
	}

	@Override
	void drawFrame(Canvas canvas) {
		// The surface is translucent, so each frame first clears to transparent before drawing.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (background != null) {
			canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		float radius = targetRadius();
		for (int i = 0; i < TARGET_COUNT; i++) {
			float[] center = targetCenter(i);
			boolean hit = resultShown && i == resultTarget;
			canvas.drawCircle(center[0], center[1], radius, hit ? hitPaint : targetPaint);
			if (bets.contains(i)) {
				canvas.drawCircle(center[0], center[1], radius * 0.45f, betPaint);
			}
		}
		if (resultTarget >= 0) {
			long elapsed = System.currentTimeMillis() - resultStart;
			// Two full turns plus the target's fraction of a turn. For target 3 that is 2.375
			// turns, ending at 0.375·2π - π/2, the same angle targetCenter(3) uses.
			float turns = 2f + resultTarget / (float) TARGET_COUNT;
			float progress = Math.min(1f, elapsed / (float) RESULT_MILLIS);
			// 先快后慢
			float eased = 1f - (1f - progress) * (1f - progress);
			double angle = Math.PI * 2 * turns * eased - Math.PI / 2;
			float length = ringRadius() - radius;
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * length, cy + (float) Math.sin(angle) * length, pointerPaint);
			// After the spin the pointer stays drawn on the target until startRound resets
			// resultTarget.
			if (progress >= 1f && !resultShown) {
				resultShown = true;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyGameOver();
					}
				});
			}
		}
	}
}
