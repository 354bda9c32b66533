package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * Wraps a list (the first AdapterView declared inside it in XML) and adds push-up-to-load-more:
 * a footer waits below the list, a push past its height at the end of the list calls the footer
 * listener, and onFooterRefreshComplete hides it again. A pull-down at the top only bounces back,
 * unless banned.
 */
public class CustomizeListView extends LinearLayout {
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	private static final int ANIM_DURATION = 250;

	private Scroller scroller;
	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private int footerHeight;
	private int touchSlop;

	private AdapterView<?> adapterView;

	private int footerState = STATE_NORMAL;
	private boolean banPullToRefresh = false;
	private boolean banPushToLoadMore = false;
	private int lastY;
	private int downY;

	private OnFooterRefreshListener footerRefreshListener;

	public interface OnFooterRefreshListener {
		void onFooterRefresh(CustomizeListView view);
	}

	public CustomizeListView(Context context) {
		super(context);
		init(context);
	}

	public CustomizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		footerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer_sixroom, this, false);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		footerHeight = footerView.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapterView = findAdapterView(this);
		// With an exact height the footer is laid out in full below the list, out of sight.
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
	}

	private static AdapterView<?> findAdapterView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView<?>) {
				return (AdapterView<?>) child;
			}
			if (child instanceof ViewGroup) {
				AdapterView<?> found = findAdapterView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** true: pulling down at the top does nothing */
	public void isBanPullToRefresh(boolean ban) {
		this.banPullToRefresh = ban;
	}

	/** true: pushing up at the end loads nothing more, e.g. on the last page */
	public void isBanPushToLoadMore(boolean ban) {
		this.banPushToLoadMore = ban;
		footerView.setVisibility(ban ? View.GONE : View.VISIBLE);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	public void onFooterRefreshComplete() {
		footerState = STATE_NORMAL;
		updateFooter();
		scrollBack();
	}

	private boolean isListAtTop() {
		if (adapterView == null || adapterView.getCount() == 0) {
			return true;
		}
		View first = adapterView.getChildAt(0);
		return first == null || (adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop());
	}

	private boolean isListAtBottom() {
		if (adapterView == null) {
			return true;
		}
		int count = adapterView.getCount();
		if (count == 0) {
			return true;
		}
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return last != null && adapterView.getLastVisiblePosition() == count - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = y - downY;
			if (footerState == STATE_REFRESHING || Math.abs(dy) < touchSlop) {
				return false;
			}
			if (dy > 0 && !banPullToRefresh && isListAtTop()) {
				lastY = y;
				return true;
			}
			if (dy < 0 && !banPushToLoadMore && isListAtBottom()) {
				lastY = y;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// Damped to 2/5 of the finger move.
			int dy = (y - lastY) * 2 / 5;
			lastY = y;
			int target = getScrollY() - dy;
			if (target < 0 && banPullToRefresh) {
				target = 0;
			}
			if (target > 0 && banPushToLoadMore) {
				target = 0;
			}
			scrollTo(0, target);
			if (target > 0 && footerState != STATE_REFRESHING) {
				int state = target >= footerHeight ? STATE_RELEASE : STATE_NORMAL;
				if (state != footerState) {
					footerState = state;
					updateFooter();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (getScrollY() > 0 && footerState == STATE_RELEASE) {
				footerState = STATE_REFRESHING;
				updateFooter();
				scroller.startScroll(0, getScrollY(), 0, footerHeight - getScrollY(), ANIM_DURATION);
				invalidate();
				if (footerRefreshListener != null) {
					footerRefreshListener.onFooterRefresh(this);
				}
			} else {
				scrollBack();
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(e);
	}

	private void scrollBack() {
		scroller.startScroll(0, getScrollY(), 0, -getScrollY(), ANIM_DURATION);
		invalidate();
	}

	private void updateFooter() {
		switch (footerState) {
		case STATE_RELEASE:
			footerText.setText("松开加载更多");
			footerProgress.setVisibility(View.GONE);
			break;
		case STATE_REFRESHING:
			footerText.setText("加载中...");
			footerProgress.setVisibility(View.VISIBLE);
			break;
		default:
			footerText.setText("上拉加载更多");
			footerProgress.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}
}
