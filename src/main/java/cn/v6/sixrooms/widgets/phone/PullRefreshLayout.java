package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * The pull logic the pull-to-refresh containers of this package share: a header hidden above and
 * a footer waiting below the AdapterView or ScrollView declared inside. Pulling down at the top
 * past the header's height refreshes, pushing up at the end past the footer's height loads more;
 * either side can be banned. Without a header layout (footer only) a pull-down at the top only
 * bounces back, and a load in progress keeps its footer while the finger moves.
 * Each subclass calls its own listeners from notifyHeaderRefresh / notifyFooterRefresh.
 */
abstract class PullRefreshLayout extends LinearLayout {
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	private static final int ANIM_DURATION = 250;

	private Scroller scroller;
	private int touchSlop;

	/** null in a footer-only container */
	View headerView;
	private ImageView headerArrow;
	private TextView headerText;
	private ProgressBar headerProgress;
	private int headerHeight;

	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private int footerHeight;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private int headerState = STATE_NORMAL;
	private int footerState = STATE_NORMAL;
	private boolean banPullDown;
	private boolean banPullUp;

	private int downY;
	private int lastY;

	/**
	 * @param headerLayout the header with an arrow, a text and a progress bar of the ids given;
	 *                     0 for a footer-only container
	 * @param footerLayout the footer, with the ids pull_to_load_text and pull_to_load_progress
	 */
	PullRefreshLayout(Context context, AttributeSet attrs, int headerLayout, int arrowId, int textId,
			int progressId, int footerLayout) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		LayoutInflater inflater = LayoutInflater.from(context);
		if (headerLayout != 0) {
			flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipAnimation.setInterpolator(new LinearInterpolator());
			flipAnimation.setDuration(ANIM_DURATION);
			flipAnimation.setFillAfter(true);
			reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			reverseFlipAnimation.setInterpolator(new LinearInterpolator());
			reverseFlipAnimation.setDuration(ANIM_DURATION);
			reverseFlipAnimation.setFillAfter(true);

			headerView = inflater.inflate(headerLayout, this, false);
			headerArrow = (ImageView) headerView.findViewById(arrowId);
			headerText = (TextView) headerView.findViewById(textId);
			headerProgress = (ProgressBar) headerView.findViewById(progressId);
			headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerHeight = fixedHeight(headerView);
			// Hidden above the content by a negative margin; pulling scrolls it into sight.
			LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
			headerParams.topMargin = -headerHeight;
			addView(headerView, headerParams);
			updateHeader();
		}

		footerView = inflater.inflate(footerLayout, this, false);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		footerHeight = fixedHeight(footerView);
		updateFooter();
	}

	/** The height the layout gives the view, else its measured height. */
	private static int fixedHeight(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && params.height > 0) {
			return params.height;
		}
		return view.getMeasuredHeight();
	}

	/** Calls the header listener, if any; the header has started refreshing. */
	void notifyHeaderRefresh() {
	}

	/** Calls the footer listener, if any; the footer has started loading. */
	abstract void notifyFooterRefresh();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findContent(this);
		// With an exact height the footer is laid out in full below the content, out of sight.
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
	}

	/** Hides the header again after a refresh. */
	void headerRefreshComplete() {
		headerState = STATE_NORMAL;
		updateHeader();
		if (getScrollY() < 0) {
			scrollBack();
		}
	}

	/** Hides the footer again after a load. */
	public void onFooterRefreshComplete() {
		footerState = STATE_NORMAL;
		updateFooter();
		if (headerView == null || getScrollY() > 0) {
			scrollBack();
		}
	}

	/** Shows the header in its refreshing state without calling the listener. */
	void showHeaderRefreshing() {
		headerState = STATE_REFRESHING;
		updateHeader();
		scroller.startScroll(0, getScrollY(), 0, -headerHeight - getScrollY(), 100);
		invalidate();
	}

	/** true: pulling down at the top does nothing */
	void setBanPullDown(boolean ban) {
		this.banPullDown = ban;
	}

	/** true: pushing up at the end loads nothing more */
	void setBanPullUp(boolean ban) {
		this.banPullUp = ban;
		footerView.setVisibility(ban ? View.GONE : View.VISIBLE);
	}

	/** The first AdapterView or ScrollView declared inside, at any depth, is the content. */
	private boolean findContent(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
				return true;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
				return true;
			}
			if (child instanceof ViewGroup && child != headerView && findContent((ViewGroup) child)) {
				return true;
			}
		}
		return false;
	}

	private boolean isContentAtTop() {
		if (adapterView != null) {
			if (adapterView.getCount() == 0) {
				return true;
			}
			View first = adapterView.getChildAt(0);
			return first == null || (adapterView.getFirstVisiblePosition() == 0
					&& first.getTop() >= adapterView.getPaddingTop());
		}
		if (scrollView != null) {
			return scrollView.getScrollY() == 0;
		}
		return true;
	}

	private boolean isContentAtBottom() {
		if (adapterView != null) {
			int count = adapterView.getCount();
			if (count == 0) {
				return true;
			}
			View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
			return last != null && adapterView.getLastVisiblePosition() == count - 1
					&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
		}
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
		}
		return true;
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
			if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING
					|| Math.abs(dy) < touchSlop) {
				return false;
			}
			if (dy > 0 && !banPullDown && isContentAtTop()) {
				lastY = y;
				return true;
			}
			if (dy < 0 && !banPullUp && isContentAtBottom()) {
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
			if (target < 0 && banPullDown) {
				target = 0;
			}
			if (target > 0 && banPullUp) {
				target = 0;
			}
			scrollTo(0, target);
			if (target < 0) {
				if (headerView != null) {
					int state = -target >= headerHeight ? STATE_RELEASE : STATE_NORMAL;
					if (state != headerState) {
						headerState = state;
						updateHeader();
					}
				}
			} else if (target > 0 && (headerView != null || footerState != STATE_REFRESHING)) {
				int state = target >= footerHeight ? STATE_RELEASE : STATE_NORMAL;
				if (state != footerState) {
					footerState = state;
					updateFooter();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int scrollY = getScrollY();
			if (scrollY < 0 && headerState == STATE_RELEASE) {
				headerRefreshing();
			} else if (scrollY > 0 && footerState == STATE_RELEASE) {
				footerRefreshing();
			} else if (headerView == null) {
				scrollBack();
			} else {
				headerState = STATE_NORMAL;
				footerState = STATE_NORMAL;
				updateHeader();
				updateFooter();
				scrollBack();
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(e);
	}

	private void headerRefreshing() {
		headerState = STATE_REFRESHING;
		updateHeader();
		scroller.startScroll(0, getScrollY(), 0, -headerHeight - getScrollY(), ANIM_DURATION);
		invalidate();
		notifyHeaderRefresh();
	}

	private void footerRefreshing() {
		footerState = STATE_REFRESHING;
		updateFooter();
		scroller.startScroll(0, getScrollY(), 0, footerHeight - getScrollY(), ANIM_DURATION);
		invalidate();
		notifyFooterRefresh();
	}

	private void scrollBack() {
		scroller.startScroll(0, getScrollY(), 0, -getScrollY(), ANIM_DURATION);
		invalidate();
	}

	private void updateHeader() {
		switch (headerState) {
		case STATE_RELEASE:
			headerText.setText("松开即可刷新");
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);
			break;
		case STATE_REFRESHING:
			headerText.setText("正在刷新...");
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerProgress.setVisibility(View.VISIBLE);
			break;
		default:
			headerText.setText("下拉可以刷新");
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			if (headerArrow.getAnimation() == flipAnimation) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(reverseFlipAnimation);
			}
			break;
		}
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
