/* Small replacement for the indicator library's DrawableBar: a drawable that ScrollIndicatorView
 * paints along the bottom of the selected tab, stretched to the tab's width. */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableBar {
	private final Drawable drawable;
	private final int height;

	public DrawableBar(Context context, int drawableId) {
		drawable = context.getResources().getDrawable(drawableId);
		int h = drawable.getIntrinsicHeight();
		// Drawables without a size of their own (colours, plain shapes) get a 3dp line.
		height = h > 0 ? h : Math.round(3 * context.getResources().getDisplayMetrics().density);
	}

	/** Draws the bar between left and right, resting on bottom. */
	public void draw(Canvas canvas, int left, int right, int bottom) {
		drawable.setBounds(left, bottom - height, right, bottom);
		drawable.draw(canvas);
	}
}
