/*
 * A worker thread that runs one countdown of view.countDownTime seconds. It redraws the ring and
 * time text on the surface about every 100 ms and posts the remaining time to view.handler, which
 * delivers it on the UI thread. It shares lastProgress, progressAngle and surfaceReady with the
 * view. The thread ends by sending MSG_END_TIME when time runs out, or silently when interrupted.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * Draws the countdown ring on the view's surface every 100 ms and reports the remaining time
 * through the view's handler. countDownTime is in seconds. An interrupt ends the thread without
 * the end report.
 */
final class CountDownThread extends Thread {
	private static final long FRAME_MS = 100;

	final CountDownTimeSurfaceView view;
	final SurfaceHolder holder;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	CountDownThread(CountDownTimeSurfaceView view, SurfaceHolder holder) {
		this.view = view;
		this.holder = holder;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(view.ringWidth);
		ringPaint.setColor(Color.parseColor("#33ffffff"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(view.ringWidth);
		progressPaint.setColor(Color.parseColor("#ffcc00"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(view.radius / 2);
	}

	@Override
	public void run() {
		long total = view.countDownTime * 1000;
		// elapsedRealtime is monotonic, so changing the wall clock does not stretch or shorten the
		// countdown.
		long end = SystemClock.elapsedRealtime() + total;
		view.lastProgress = 0;
		view.progressAngle = 0;
		while (!isInterrupted()) {
			long left = end - SystemClock.elapsedRealtime();
			if (left < 0) {
				left = 0;
			}
			// Example: total 10000 ms with 2500 ms left gives 0.75, a 270-degree arc. A zero total
			// counts as already finished, which avoids division by zero.
			float progress = total > 0 ? (float) (total - left) / total : 1f;
			// Drawing only when progress changes saves frames, but the zero case always draws so
			// the final state appears.
			if (progress != view.lastProgress || left == 0) {
				view.lastProgress = progress;
				view.progressAngle = 360f * progress;
				draw(left);
			}
			// Minutes, seconds and milliseconds: 125400 ms left gives {2, 5, 400}.
			Message msg = view.handler.obtainMessage(CountDownHandler.MSG_IN_TIME,
					new long[] { left / 60000, left / 1000 % 60, left % 1000 });
			view.handler.sendMessage(msg);
			// The end message follows the final zero report, so the callback sees inTime(0,0,0)
			// before endTime.
			if (left == 0) {
				view.handler.sendEmptyMessage(CountDownHandler.MSG_END_TIME);
				return;
			}
			try {
				// Sleeping at most the time left makes the last wake-up land on the end rather
				// than up to 100 ms late.
				Thread.sleep(Math.min(FRAME_MS, left));
			} catch (InterruptedException e) {
				// An interrupt during sleep also ends the thread without the end message.
				return;
			}
		}
	}

	private void draw(long left) {
		// Until the view marks its surface ready, frames are skipped but time reports still go
		// out.
		if (!view.surfaceReady) {
			return;
		}
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			if (canvas == null) {
				return;
			}
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			float center = view.padding + view.radius;
			// The ring's box runs from padding to padding plus twice the radius on both axes.
			RectF oval = new RectF(view.padding, view.padding, center + view.radius, center + view.radius);
			canvas.drawArc(oval, 0, 360, false, ringPaint);
			// A start of -90 degrees puts the arc's start at the top, sweeping clockwise as
			// progress grows.
			canvas.drawArc(oval, -90, view.progressAngle, false, progressPaint);
			if (view.numBitmap != null) {
				canvas.drawBitmap(view.numBitmap, center - view.bitmapWidth / 2,
						center - view.numBitmap.getHeight() / 2f, null);
			}
			// Rounding up keeps a partial second on screen: 2500 ms shows "00:03", and "00:00"
			// appears only at the very end.
			long seconds = (left + 999) / 1000;
			String text = CountDownTextTimer.formatTime(seconds);
			// Offsetting the baseline by half the ascent and descent centres the text vertically.
			canvas.drawText(text, center, center - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		} finally {
			if (canvas != null) {
				// Only a canvas that was actually locked is unlocked and posted.
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
