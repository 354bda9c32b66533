package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The hall's side-menu pane. With setban(true) a swipe no longer drags the pane; it opens and
 * closes only through openPane/closePane/smoothSlideOpen.
 */
public class V6SlidingPaneLayout extends SlidingPaneLayout {

	private boolean ban;

	public V6SlidingPaneLayout(Context context) {
		super(context);
	}

	public V6SlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public V6SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** true: touches never slide the pane */
	public void setban(boolean ban) {
		this.ban = ban;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ban) {
			// While open, a tap on the uncovered content still closes the pane.
			if (isOpen() && ev.getAction() == MotionEvent.ACTION_DOWN) {
				return super.onInterceptTouchEvent(ev);
			}
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ban && !isOpen()) {
			return false;
		}
		if (ban && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
