/*
 * Holds one line of scrolling text and its position for SpiritSurfaceView. start places the text
 * on a line at the right edge, and draw moves it left by the elapsed time. The is-methods tell the
 * view when its line is free and when the item can be dropped. x stays NaN until start, which is
 * how isStarted tells placed items from queued ones.
 */
package cn.v6.sixrooms.ui.phone.room.spirit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 飞屏文字：从右边进入，匀速向左飞出屏幕
 */
public class FlyTextSpirit {

	/** 每秒飞过的距离（dp） */
	private static final float SPEED_DP = 120f;
	private static final float TEXT_SIZE_SP = 18f;

	private final String text;
	private final Paint paint;
	private final Paint strokePaint;
	private final float speed;
	private final float textWidth;
	private float x = Float.NaN;
	private float baseline;
	private long lastTime;

	public FlyTextSpirit(Context context, String text) {
		this.text = text == null ? "" : text;
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		strokePaint = new Paint(paint);
		strokePaint.setStyle(Paint.Style.STROKE);
		// A stroke one eighth of the text size is drawn under the white fill as a dark outline.
		strokePaint.setStrokeWidth(textSize / 8);
		strokePaint.setColor(0xcc000000);
		// Speed in pixels per second. Example: density 2 gives 240 px/s, about 7.2 px for a 30 ms
		// frame.
		speed = SPEED_DP * context.getResources().getDisplayMetrics().density;
		textWidth = paint.measureText(this.text);
	}

	/** 文字的行高 */
	float getLineHeight() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	/**
	 * 放到指定的行上，从画面右边缘开始
	 */
	void start(int width, float top) {
		x = width;
		// ascent is negative, so the baseline sits one ascent below top and the glyphs begin at
		// top.
		baseline = top - paint.getFontMetrics().ascent;
		// Zero makes the first draw render in place without moving.
		lastTime = 0;
	}

	boolean isStarted() {
		return !Float.isNaN(x);
	}

	/** 尾部是否已进入画面，之后同一行可以放下一条 */
	boolean isTailVisible(int width) {
		return x + textWidth < width;
	}

	boolean isFinished() {
		// Finished once the right end has passed x = 0, so the text is fully off the left edge.
		return isStarted() && x + textWidth < 0;
	}

	/**
	 * 按经过的时间前进并画出
	 */
	void draw(Canvas canvas, long now) {
		if (lastTime != 0) {
			x -= speed * (now - lastTime) / 1000f;
		}
		lastTime = now;
		canvas.drawText(text, x, baseline, strokePaint);
		canvas.drawText(text, x, baseline, paint);
	}
}
