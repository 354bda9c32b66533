package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Page that can be swiped off to the right. A drag released past half the width is reported
 * with up2ScreenLeftHalf (the listener then usually calls finishView); finishView slides the page
 * out and reports move2ScreenRight once it is gone. A shorter drag springs back. Drags that start
 * on an ignored view (a horizontal list, a game board) are left to that view.
 */
public class UserManagerView extends RelativeLayout {

	private static final int DURATION = 250;

	private Scroller scroller;
	private int touchSlop;
	private int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	private boolean finishing;
	private List<View> ignoredViews = new ArrayList<View>();
	private onScrollStateListener scrollStateListener;

	public interface onScrollStateListener {
		/** released with the page moved more than half its width to the right */
		void up2ScreenLeftHalf();

		/** the page has slid fully out to the right */
		void move2ScreenRight();
	}

	public UserManagerView(Context context) {
		super(context);
		init(context);
	}

	public UserManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
	}

	public void setOnScrollStateListener(onScrollStateListener listener) {
		this.scrollStateListener = listener;
	}

	/** Touches starting on this view never drag the page. */
	public void addIgnoredView(View view) {
		if (view != null && !ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	/** Slides the page out to the right, then reports move2ScreenRight. */
	public void finishView() {
		finishing = true;
		int scrollX = getScrollX();
		scroller.startScroll(scrollX, 0, -getWidth() - scrollX, 0, DURATION);
		invalidate();
	}

	private boolean inIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect)
					&& rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (finishing) {
			return true;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			lastX = downX;
			dragging = false;
			if (inIgnoredView(ev)) {
				downX = Float.NaN;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Float.isNaN(downX)) {
				return false;
			}
			float dx = ev.getRawX() - downX;
			float dy = ev.getRawY() - downY;
			if (dx > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
				dragging = true;
				lastX = ev.getRawX();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (finishing) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				if (Float.isNaN(downX) || ev.getRawX() - downX <= touchSlop) {
					return true;
				}
				dragging = true;
				lastX = ev.getRawX();
			}
			float target = getScrollX() - (ev.getRawX() - lastX);
			lastX = ev.getRawX();
			// Only to the right of the resting place.
			scrollTo((int) Math.min(0, target), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (dragging) {
				dragging = false;
				if (-getScrollX() > getWidth() / 2 || velocity > minFlingVelocity) {
					if (scrollStateListener != null) {
						scrollStateListener.up2ScreenLeftHalf();
					} else {
						finishView();
					}
				} else {
					scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, DURATION);
					invalidate();
				}
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished() && finishing) {
				finishing = false;
				if (scrollStateListener != null) {
					scrollStateListener.move2ScreenRight();
				}
			}
		}
	}
}
