/*
 * Image span centred vertically on the text: getSize widens the line metrics to fit the image, and
 * draw shifts the image so its middle lines up with the middle of the font.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the text line instead of sitting on the baseline.
 */
public class ImageSpanCenter extends ImageSpan {

	public ImageSpanCenter(Context context, int resourceId) {
		super(context, resourceId);
	}

	public ImageSpanCenter(Drawable drawable) {
		super(drawable);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			int fontHeight = fontMetrics.descent - fontMetrics.ascent;
			int drawableHeight = rect.bottom - rect.top;
			// The line grows to fit an image taller than the text, evenly above and below.
			int centerY = fontMetrics.ascent + fontHeight / 2;
			// Example: ascent -20 and descent 5 give fontHeight 25 and centerY -8; a 40 px image
			// then gives top -28 and bottom 12.
			int top = centerY - Math.max(drawableHeight, fontHeight) / 2;
			int bottom = top + Math.max(drawableHeight, fontHeight);
			fm.ascent = top;
			fm.top = top;
			fm.descent = bottom;
			fm.bottom = bottom;
		}
		// The span's width is the image's right bound.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// y is the baseline and (descent + ascent) / 2 is the font's middle relative to it, e.g.
		// -7 for ascent -20 and descent 5; subtracting half the image height places the image's
		// centre there.
		int transY = y + (fm.descent + fm.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
