package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pager of the hall. Its scroll listeners hear once per gesture that the user has
 * dragged the banner, so the auto-play can hold back its next step.
 */
public class BannerViewPager extends ViewPager {
	private final List<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();
	private boolean dragReported = false;

	public interface ScrollListener {
		void Changed();
	}

	public BannerViewPager(Context context) {
		super(context);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addScrollListener(ScrollListener listener) {
		if (listener != null && !scrollListeners.contains(listener)) {
			scrollListeners.add(listener);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			dragReported = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragReported) {
				dragReported = true;
				for (ScrollListener listener : scrollListeners) {
					listener.Changed();
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
