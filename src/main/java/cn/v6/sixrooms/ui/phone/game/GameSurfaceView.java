/*
 * Drives a game surface from one background thread. surfaceCreated starts the thread. The thread
 * draws a frame about every 40 ms, calling drawFrame while holding the view's lock, so subclasses
 * guard their state with the same lock. release stops the loop. surfaceDestroyed also waits for
 * the thread to end, so nothing draws once the surface is gone.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 游戏画面的绘制线程：画面可用时在自己的线程上每 40 毫秒画一帧（drawFrame，持有本对象的锁），
 * 画面销毁或 release 后线程结束。
 */
abstract class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private static final long FRAME_MILLIS = 40;

	private final String threadName;
	private Thread drawThread;
	/**
	 * Both flags are volatile because they are written on the UI thread and read by the draw loop.
	 */
	private volatile boolean running;
	private volatile boolean surfaceReady;

	GameSurfaceView(Context context, AttributeSet attrs, int defStyle, String threadName) {
		super(context, attrs, defStyle);
		this.threadName = threadName;
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * 画一帧，在绘制线程上调用，调用时持有本对象的锁
	 */
	abstract void drawFrame(Canvas canvas);

	public void release() {
		running = false;
		Thread thread = drawThread;
		// Clearing the field lets a later surfaceCreated start a fresh thread.
		drawThread = null;
		if (thread != null) {
			// The interrupt ends a pending sleep at once instead of waiting out the frame delay.
			thread.interrupt();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		// Only one draw thread runs at a time, even if the surface is created again while one is
		// still alive.
		if (drawThread == null) {
			running = true;
			drawThread = new Thread(this, threadName);
			drawThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		Thread thread = drawThread;
		release();
		// Waiting for the thread keeps it from drawing on a destroyed surface. It is skipped when
		// called on the draw thread itself, where a join would never return.
		if (thread != null && thread != Thread.currentThread()) {
			boolean interrupted = false;
			while (thread.isAlive()) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted) {
				// An interrupt caught while waiting is restored so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void run() {
		while (running) {
			if (surfaceReady) {
				Canvas canvas = null;
				try {
					// lockCanvas can return null, and then the frame is skipped.
					canvas = getHolder().lockCanvas();
					if (canvas != null) {
						synchronized (this) {
							drawFrame(canvas);
						}
					}
				} finally {
					if (canvas != null) {
						// Unlocking in finally keeps the surface from staying locked if drawFrame
						// throws.
						getHolder().unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				// An interrupt, as sent by release, ends the thread.
				return;
			}
		}
	}
}
