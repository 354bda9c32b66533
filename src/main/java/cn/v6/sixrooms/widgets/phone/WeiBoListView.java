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
 * Pull-to-refresh container of the blog picture list: pulling down refreshes (unless
 * isBanPullToRefresh(true)), pushing up loads the next page (unless isBanPullUpRefresh(true)).
 */
public class WeiBoListView extends LinearLayout {
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	private static final int ANIM_DURATION = 250;

	private Scroller scroller;
	private int touchSlop;

	private View headerView;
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

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(WeiBoListView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(WeiBoListView view);
	}

	public WeiBoListView(Context context) {
		super(context);
		init(context);
	}

	public WeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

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

		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.refresh_layout_header_weibo, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = fixedHeight(headerView);
		// Hidden above the content by a negative margin; pulling scrolls it into sight.
		LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		headerParams.topMargin = -headerHeight;
		addView(headerView, headerParams);

		footerView = inflater.inflate(R.layout.refresh_layout_footer_weibo, this, false);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		footerHeight = fixedHeight(footerView);
		updateHeader();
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

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findContent(this);
		// With an exact height the footer is laid out in full below the content, out of sight.
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	/** Hides the header again after a pull-down refresh. */
	public void onHeaderRefreshComplete() {
		headerState = STATE_NORMAL;
		updateHeader();
		if (getScrollY() < 0) {
			scrollBack();
		}
	}

	/** Hides the footer again after a push-up load. */
	public void onFooterRefreshComplete() {
		footerState = STATE_NORMAL;
		updateFooter();
		if (getScrollY() > 0) {
			scrollBack();
		}
	}

	/** true: pulling down at the top does nothing */
	public void isBanPullToRefresh(boolean ban) {
		this.banPullDown = ban;
	}

	/** true: pushing up at the end loads nothing more */
	public void isBanPullUpRefresh(boolean ban) {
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
			if (target < 0 && !(!banPullDown)) {
				target = 0;
			}
			if (target > 0 && !(!banPullUp)) {
				target = 0;
			}
			scrollTo(0, target);
			if (target < 0) {
				int state = -target >= headerHeight ? STATE_RELEASE : STATE_NORMAL;
				if (state != headerState) {
					headerState = state;
					updateHeader();
				}
			} else if (target > 0) {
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
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footerState = STATE_REFRESHING;
		updateFooter();
		scroller.startScroll(0, getScrollY(), 0, footerHeight - getScrollY(), ANIM_DURATION);
		invalidate();
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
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
