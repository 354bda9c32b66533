/*
 * Each constructor ends in init, so lists inflated from XML and lists built in code both drop the
 * over-scroll glow and the faded edges.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView without over-scroll glow and without faded edges, for small popup lists.
 */
public class NoShadowListView extends ListView {

	public NoShadowListView(Context context) {
		super(context);
		init();
	}

	public NoShadowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoShadowListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOverScrollMode(OVER_SCROLL_NEVER);
		setVerticalFadingEdgeEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		// A transparent cache color hint keeps scrolling from painting a solid color behind the
		// rows.
		setCacheColorHint(0);
	}
}
