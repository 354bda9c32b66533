/*
 * Lets the host freeze paging by touch: with the switch off, the pager neither intercepts nor
 * consumes touch events, so they pass on to other views, while setCurrentItem still changes pages.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose finger swiping can be switched off; pages still change through
 * setCurrentItem.
 */
public class MyViewPagerWithSwitch extends ViewPager {
	private boolean scrollble = true;

	public MyViewPagerWithSwitch(Context context) {
		super(context);
	}

	public MyViewPagerWithSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the gesture to child views instead of starting a drag.
		if (!scrollble) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollble) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
