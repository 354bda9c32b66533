/*
 * Custom View that draws a rounded track across the padded width, then a rounded fill over it
 * sized progress/max. max and progress come from android-namespace layout attributes. setMax and
 * setProgress keep progress inside 0..max and trigger a redraw.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat rounded bar filled to progress/max. The maximum comes from android:max in the layout
 * (100 when absent). Used for the sing-war total time and for the pig/duck share of votes.
 */
public class TotalTimeProgressBar extends View {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private long max = 100;
	private long progress = 0;
	protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public TotalTimeProgressBar(Context context) {
		this(context, null);
	}

	public TotalTimeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			int xmlMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
			// A zero or negative max falls back to 100, so the division in onDraw never uses zero.
			max = xmlMax > 0 ? xmlMax : 100;
			progress = attrs.getAttributeIntValue(ANDROID_NS, "progress", 0);
		}
		trackPaint.setColor(Color.parseColor("#66ffffff"));
		progressPaint.setColor(Color.parseColor("#ffff6a3d"));
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		if (max > 0) {
			this.max = max;
			// Re-clamps the current progress to the new range and redraws; e.g. progress 80 with a
			// new max of 50 becomes 50.
			setProgress(progress);
		}
	}

	public long getProgress() {
		return progress;
	}

	/** Clamped to 0..max. */
	public void setProgress(long progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		// A radius of half the inner height gives both ends a full semicircle.
		float radius = (bottom - top) / 2f;
		rect.set(left, top, right, bottom);
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		if (progress > 0) {
			// For example, 200 px of inner width, progress 30 and max 100 end the fill 60 px right
			// of the left padding.
			rect.set(left, top, left + (right - left) * progress / max, bottom);
			canvas.drawRoundRect(rect, radius, radius, progressPaint);
		}
	}
}
