/*
 * Runs a drawing thread over a transparent surface kept on top. About every 30 ms the thread moves
 * queued FlyTextSpirit items onto free lines and draws every item in flight. It runs only while
 * the surface exists, the view is resumed and something is left to draw. When idle it exits, and
 * addSpirit, onResume or surfaceCreated start it again. The item collections are guarded by lock,
 * and the thread reference by the view's own monitor.
 */
package cn.v6.sixrooms.ui.phone.room.spirit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 透明的飞屏层：在自己的绘制线程中把飞屏文字一行一行地画出来。
 * 同时飞的行数有限，多出的排队等待有空行。
 */
public class SpiritSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final int MAX_LINES = 3;
	private static final long FRAME_TIME = 30L;

	private final LinkedList<FlyTextSpirit> waiting = new LinkedList<FlyTextSpirit>();
	/**
	 * Latest item placed on each line; the line is free once that item is finished or its tail is
	 * in view.
	 */
	private final FlyTextSpirit[] lines = new FlyTextSpirit[MAX_LINES];
	/**
	 * Items being drawn; a line can have two here while its previous item is still leaving.
	 */
	private final ArrayList<FlyTextSpirit> flying = new ArrayList<FlyTextSpirit>();
	private final Object lock = new Object();
	private boolean surfaceReady;
	private boolean resumed = true;
	private DrawThread drawThread;

	public SpiritSurfaceView(Context context) {
		super(context);
		init();
	}

	public SpiritSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().addCallback(this);
	}

	/**
	 * 加入一条飞屏，有空行时马上开始飞
	 */
	public void addSpirit(FlyTextSpirit spirit) {
		synchronized (lock) {
			waiting.add(spirit);
		}
		startDrawing();
	}

	/**
	 * 清空所有飞屏
	 */
	public void clearSapirit() {
		synchronized (lock) {
			waiting.clear();
			flying.clear();
			for (int i = 0; i < lines.length; i++) {
				lines[i] = null;
			}
		}
		clearCanvas();
	}

	public void onResume() {
		resumed = true;
		startDrawing();
	}

	public void onPause() {
		resumed = false;
		stopDrawing();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startDrawing();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		DrawThread thread;
		// Marks the surface gone under the monitor so no new thread starts. It then waits for the
		// current thread, so drawing stops before the surface is released.
		synchronized (this) {
			surfaceReady = false;
			thread = drawThread;
		}
		stopDrawing();
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private synchronized void startDrawing() {
		// Allows one live thread at a time; a thread that has just exited counts as dead and is
		// replaced.
		if (!surfaceReady || !resumed || (drawThread != null && drawThread.isAlive())) {
			return;
		}
		drawThread = new DrawThread();
		drawThread.start();
	}

	private synchronized void stopDrawing() {
		if (drawThread != null) {
			// Sets both the flag and an interrupt, so the loop exits whether it is drawing or
			// sleeping.
			drawThread.running = false;
			drawThread.interrupt();
			drawThread = null;
		}
	}

	private void clearCanvas() {
		if (!surfaceReady) {
			return;
		}
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/** 把等待的飞屏放到空出来的行；返回是否还有要画的 */
	private boolean arrange(int width) {
		synchronized (lock) {
			// Fills lines from the top in queue order, placing at most one item per line on each
			// call.
			for (int i = 0; i < lines.length && !waiting.isEmpty(); i++) {
				FlyTextSpirit last = lines[i];
				if (last == null || last.isFinished() || last.isTailVisible(width)) {
					FlyTextSpirit next = waiting.removeFirst();
					next.start(width, i * next.getLineHeight() * 1.5f);
					lines[i] = next;
					flying.add(next);
				}
			}
			for (int i = flying.size() - 1; i >= 0; i--) {
				if (flying.get(i).isFinished()) {
					flying.remove(i);
				}
			}
			// A false result lets the draw thread exit.
			return !flying.isEmpty() || !waiting.isEmpty();
		}
	}

	private class DrawThread extends Thread {
		volatile boolean running = true;

		DrawThread() {
			super("SpiritSurfaceView");
		}

		@Override
		public void run() {
			SurfaceHolder holder = getHolder();
			while (running) {
				// Arranged outside the canvas lock, with the width read again each frame for new
				// placements.
				boolean more = arrange(getWidth());
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						long now = SystemClock.uptimeMillis();
						synchronized (lock) {
							for (FlyTextSpirit spirit : flying) {
								spirit.draw(canvas, now);
							}
						}
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				if (!more) {
					// 没有飞屏了，结束线程，新的飞屏加入时再启动
					break;
				}
				try {
					Thread.sleep(FRAME_TIME);
				} catch (InterruptedException e) {
					break;
				}
			}
			// Clears the reference only if no newer thread has replaced this one.
			synchronized (SpiritSurfaceView.this) {
				if (drawThread == this) {
					drawThread = null;
				}
			}
			// 结束前又有飞屏加入时接着画
			if (running && arrange(getWidth())) {
				startDrawing();
			}
		}
	}
}
