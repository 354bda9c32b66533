package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The sing-war bar for the current performance's time; drawn like the total time bar in its own
 * colour.
 */
public class ShowTimeProgressBar extends TotalTimeProgressBar {

	public ShowTimeProgressBar(Context context) {
		this(context, null);
	}

	public ShowTimeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressPaint.setColor(Color.parseColor("#ff3dc8ff"));
	}
}
