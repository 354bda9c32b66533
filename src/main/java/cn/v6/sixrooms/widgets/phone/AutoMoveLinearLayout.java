package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A LinearLayout that slides its content by a smooth scroll. A scroll that ends away from 0
 * leaves the panel "down"; one that ends at 0 brings it back up. The listener hears when a scroll
 * has finished.
 */
public class AutoMoveLinearLayout extends LinearLayout {
	private Scroller scroller;
	private boolean statusDown = false;
	private boolean scrolling = false;
	private OnScrollFinishedListener scrollFinishedListener;

	public interface OnScrollFinishedListener {
		void onScrollFinished();
	}

	public AutoMoveLinearLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public AutoMoveLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setOnScrollFinishedListener(OnScrollFinishedListener listener) {
		this.scrollFinishedListener = listener;
	}

	/**
	 * The state changes as soon as the scroll starts, so a second call during the slide sees the
	 * new state.
	 */
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		statusDown = (startY + dy) != 0;
		scrolling = true;
		scroller.startScroll(startX, startY, dx, dy, duration);
		invalidate();
	}

	public boolean isStatusDown() {
		return statusDown;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (scrolling) {
			scrolling = false;
			if (scrollFinishedListener != null) {
				scrollFinishedListener.onScrollFinished();
			}
		}
	}
}
