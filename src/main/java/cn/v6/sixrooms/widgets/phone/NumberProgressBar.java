/*
 * Draws a thin bar in three parts along its width: a reached segment, the percentage text right
 * after it, and an unreached segment filling the rest. setProgress clamps to 0..max and
 * invalidates. onMeasure takes the width offered and sizes the height to the taller of the text
 * and the bar, plus padding.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written inside it: the reached part left of the
 * number, the rest right of it.
 */
public class NumberProgressBar extends View {

	private int max = 100;
	private int progress = 0;

	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float barHeight;
	private float textOffset;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barHeight = dp(2f);
		textOffset = dp(3f);
		reachedPaint.setColor(Color.rgb(0xff, 0x4c, 0x3f));
		unreachedPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		textPaint.setColor(Color.rgb(0xff, 0x4c, 0x3f));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
				getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** 0..100; values outside are clamped */
	public void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		float textHeight = textPaint.descent() - textPaint.ascent();
		// Adding 0.5 before the int cast rounds to the nearest pixel; resolveSize then honours an
		// exact or at-most height from the parent.
		int height = (int) (Math.max(textHeight, barHeight) + getPaddingTop() + getPaddingBottom() + 0.5f);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		String text = progress * 100 / max + "%";
		float textWidth = textPaint.measureText(text);
		// The text width and a gap on each side are set aside from the bar length; e.g. width 200,
		// text 20 and gaps of 3 leave 174 usable, so progress 50 ends the reached part at left +
		// 87.
		float usable = right - left - textWidth - textOffset * 2;
		if (usable < 0) {
			usable = 0;
		}
		float reachedEnd = left + usable * progress / max;
		if (reachedEnd > left) {
			rect.set(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2);
			canvas.drawRect(rect, reachedPaint);
		}
		// At zero progress the label starts at the left edge with no gap, since no reached segment
		// is drawn before it.
		float textStart = reachedEnd + (progress > 0 ? textOffset : 0);
		// Ascent is negative, so moving the center down by half of descent + ascent puts the
		// text's middle on the bar's center line.
		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, textStart, baseline, textPaint);
		float unreachedStart = textStart + textWidth + textOffset;
		if (unreachedStart < right) {
			rect.set(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2);
			canvas.drawRect(rect, unreachedPaint);
		}
	}
}
