/* Small replacement for the Android-PullToRefresh library's PullToRefreshBase: a vertical layout with
 * a header, the refreshable view and a footer. Pulling down at the top (or up at the bottom in
 * Mode.BOTH) past a threshold, or calling setRefreshing(), shows a "refreshing" bar and calls the
 * refresh listener; onRefreshComplete() hides the bar again. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends of the view may be pulled. */
	public enum Mode {
		/** Only pulling down at the top. */
		PULL_FROM_START,
		/** Pulling down at the top and up at the bottom. */
		BOTH
	}

	/** Called for a refresh from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called with the end that was pulled. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL_START = 1;
	private static final int STATE_PULL_END = 2;
	private static final int STATE_REFRESHING = 3;

	private final T refreshableView;
	private final LinearLayout header;
	private final TextView headerText;
	private final LinearLayout footer;
	private final TextView footerText;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private int state = STATE_IDLE;
	private float downX;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = createBar(context);
		headerText = (TextView) header.getChildAt(1);
		footer = createBar(context);
		footerText = (TextView) footer.getChildAt(1);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Makes the view that is refreshed; attrs are the ones given to this layout. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row at the top, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its last row at the bottom, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	private static LinearLayout createBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context);
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		progress.setVisibility(View.GONE);
		bar.addView(progress, new LayoutParams(size, size));
		TextView text = new TextView(context);
		text.setPadding(size / 2, 0, 0, 0);
		bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return bar;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Shows the header as refreshing and calls the listener, as a pull down would. */
	public final void setRefreshing() {
		if (state != STATE_REFRESHING) {
			startRefreshing(true);
		}
	}

	/** Ends the refreshing state and hides the header and footer. */
	public final void onRefreshComplete() {
		state = STATE_IDLE;
		setBarHeight(header, 0);
		setBarHeight(footer, 0);
		header.getChildAt(0).setVisibility(View.GONE);
		footer.getChildAt(0).setVisibility(View.GONE);
	}

	private void startRefreshing(boolean fromStart) {
		state = STATE_REFRESHING;
		LinearLayout bar = fromStart ? header : footer;
		setBarHeight(fromStart ? footer : header, 0);
		setBarHeight(bar, threshold);
		bar.getChildAt(0).setVisibility(View.VISIBLE);
		((TextView) bar.getChildAt(1)).setText(fromStart ? "正在刷新..." : "正在加载...");
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static void setBarHeight(LinearLayout bar, int height) {
		LayoutParams params = (LayoutParams) bar.getLayoutParams();
		if (params.height != height) {
			params.height = height;
			bar.setLayoutParams(params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			if (state != STATE_REFRESHING) {
				state = STATE_IDLE;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (state == STATE_IDLE) {
				float dy = ev.getY() - downY;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
					if (dy > 0 && isReadyForPullStart()) {
						state = STATE_PULL_START;
					} else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
						state = STATE_PULL_END;
					}
					if (state != STATE_IDLE) {
						downY = ev.getY();
					}
				}
			}
			return state == STATE_PULL_START || state == STATE_PULL_END;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != STATE_PULL_START && state != STATE_PULL_END) {
			return false;
		}
		boolean fromStart = state == STATE_PULL_START;
		LinearLayout bar = fromStart ? header : footer;
		TextView text = fromStart ? headerText : footerText;
		// The bar grows with half the pulled distance.
		int height = (int) Math.max(0, (fromStart ? ev.getY() - downY : downY - ev.getY()) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setBarHeight(bar, height);
			bar.getChildAt(0).setVisibility(View.GONE);
			if (height >= threshold) {
				text.setText(fromStart ? "松开刷新" : "松开加载");
			} else {
				text.setText(fromStart ? "下拉刷新" : "上拉加载");
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (height >= threshold) {
				startRefreshing(fromStart);
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}
}
