/*
 * A LinearLayout that puts a pull-down header above one AdapterView or ScrollView child and moves
 * it through four states. The header is measured once and hidden by a negative top margin.
 * dispatchTouchEvent takes every touch: while the content sits at its top, it scrolls the whole
 * layout to negative offsets to reveal the header. On release the layout either settles with the
 * header fully shown and calls the listener, or scrolls back to zero. A Scroller animates each
 * settle and computeScroll applies its frames; callers end a refresh with onRefreshComplete.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

public class PullToRefreshWidget extends LinearLayout {
    /**
     * States start at normal; a pull past the header height moves to pulling and back below it
     * returns to normal, and release sets refreshing or done, with done turning back to normal on
     * the next pull within the header height.
     */
    private final int stateNormal = 1;
    private final int statePulling = 2;
    private final int stateRefreshing = 3;
    private final int stateDone = 4;
    private int state = 1;
    private final int animDuration = 250;

    private Context context;
    private Scroller scroller;
    private View headerView;
    private ImageView arrowImage;
    private TextView stateText;
    private ProgressBar progressBar;
    private LayoutInflater inflater;

    private AdapterView<?> adapterView;
    private ScrollView scrollView;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    /**
     * Set when the state goes from pulling back to normal so the arrow rotates back down; the done
     * state clears it.
     */
    private boolean needFlipBack = false;

    /**
     * Measured once at construction; it is both the release threshold for a refresh and the offset
     * held while refreshing.
     */
    private int headerHeight;

    /**
     * Raw screen Y of the previous event; raw coordinates stay steady while this layout itself
     * scrolls.
     */
    private int lastTouchY;

    /**
     * While true, events are not forwarded to the content view, so the list does not scroll during
     * a header pull.
     */
    private boolean isHeaderScrolling = false;

    private ViewGroup contentView;

    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshWidget view);
    }

    public PullToRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHeaderView();
    }

    public PullToRefreshWidget(Context context) {
        super(context);
        this.context = context;
        initHeaderView();
    }

    private void initHeaderView() {
        scroller = new Scroller(context);

        // Fill-after keeps the arrow flipped once the animation ends; up runs on entering pulling
        // and down undoes it.
        rotateUpAnimation = new RotateAnimation(0f, -180f,
        		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(animDuration);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180f, 0f,
        		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(animDuration);
        rotateDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.perfect_refresh_layout, this, false);
        arrowImage = (ImageView) headerView.findViewById(R.id.iv_arrow);
        stateText = (TextView) headerView.findViewById(R.id.tv_state);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);

        // The header is not laid out yet, so it is measured by hand here to learn its height
        // before any layout pass.
        ViewGroup.LayoutParams p = headerView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed layout height is used exactly; otherwise the height is unspecified, so the
        // header reports its own content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        headerView.measure(childWidthSpec, childHeightSpec);
        headerHeight = headerView.getMeasuredHeight();

        // header is hidden above the content by a negative top margin
        LayoutParams lp = new LayoutParams(
                LayoutParams.FILL_PARENT,
                headerHeight
        );
        // A margin of minus the height hides the header above the content, and a scrollY of
        // -headerHeight shows it fully.
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // The header was added in the constructor and counts as a child, so fewer than two
        // children means no content child was inflated.
        if (count < 2) {
            throw new IllegalArgumentException("this layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
        }
        View view;
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        // If both kinds are present, the AdapterView is used; for each kind, the last matching
        // child wins.
        if (null != adapterView) {
            contentView = adapterView;
        } else {
            contentView = scrollView;
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Top detection is skipped while refreshing, so a new pull cannot start until the refresh
        // ends.
        int rawY = (int) e.getRawY();
        int scrollY = getScrollY();
        boolean isContentScrollToTop = false;
        if (state != stateRefreshing) {
            if (adapterView != null) {
                View childView = adapterView.getChildAt(0);
                // An AdapterView with no children counts as being at its top.
                if (childView == null) {
                    isContentScrollToTop = true;
                } else if (adapterView.getFirstVisiblePosition() == 0 && childView.getTop() == 0) {
                    isContentScrollToTop = true;
                } else {
                    int top;
                    int paddingTop;
                    top = childView.getTop();
                    paddingTop = adapterView.getPaddingTop();
                    // Allows up to 8 pixels between the first child's top and the list's top
                    // padding.
                    if (adapterView.getFirstVisiblePosition() == 0 &&
                            Math.abs(top - paddingTop) <= 8) {
                        isContentScrollToTop = true;
                    }
                }

            }
            if (scrollView != null) {
                int height;
                height = scrollView.getScrollY();
                if (0 == height) {
                    isContentScrollToTop = true;
                }
            }
        } else {
            isContentScrollToTop = false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = rawY;
                isHeaderScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int detaY = rawY - lastTouchY;
                if (isContentScrollToTop && Math.abs(detaY) > 0) {
                    // Only two fifths of the finger travel moves the header, with integer
                    // division: a 12-pixel move gives 12 / 5 * 2 = 4 pixels.
                    scrollY = scrollY - detaY / 5 * 2;
                    // A non-negative offset means the user pushed back past the start; the layout
                    // is clamped to zero and the content gets the events again.
                    if (scrollY >= 0) {
                        isHeaderScrolling = false;
                        scrollTo(0, 0);
                    } else {
                        isHeaderScrolling = true;
                        scrollTo(0, scrollY);
                        final int nowSY = getScrollY();
                        if (Math.abs(nowSY) <= headerHeight && state == stateDone) {
                            state = stateNormal;
                            updateHeaderState();
                        } else if (Math.abs(nowSY) > headerHeight && state == stateNormal) {
                            state = statePulling;
                            updateHeaderState();
                        } else if (Math.abs(nowSY) <= headerHeight && state == statePulling) {
                            state = stateNormal;
                            needFlipBack = true;
                            updateHeaderState();
                        }
                    }
                }
                // Any finger movement while refreshing ends the refresh through onRefreshComplete.
                if (state == stateRefreshing && Math.abs(detaY) > 0) {
                    onRefreshComplete();
                }
                lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollY = getScrollY();
                // With headerHeight 120 and scrollY -150, the scroll delta is -(120 - 150) = 30,
                // so the layout settles at -120 with the header just visible. The listener fires
                // only when the state changes to refreshing.
                if (Math.abs(scrollY) >= headerHeight) {
                    scroller.startScroll(0, scrollY, 0, -(headerHeight + scrollY), animDuration);
                    if (state != stateRefreshing) {
                        state = stateRefreshing;
                        updateHeaderState();
                        if (null != refreshListener) {
                            refreshListener.onRefresh(this);
                        }
                    }
                } else {
                    // A short pull springs back to zero and marks the state done.
                    scroller.startScroll(0, scrollY, 0, -scrollY, animDuration);
                    state = stateDone;
                    updateHeaderState();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Forwarded only when the header is not being dragged; this method always returns true, so
        // this layout consumes every event.
        if (!isHeaderScrolling) {
            contentView.dispatchTouchEvent(e);
        }
        return true;
    }

    /**
     * Animates from offset 0 to -headerHeight in 100 ms and shows the refreshing header without
     * calling the listener, so it assumes the layout is at rest.
     */
    public void showRefreshing() {
        state = stateRefreshing;
        updateHeaderState();
        scroller.startScroll(0, 0, 0, -headerHeight, 100);
        invalidate();
    }

    /**
     * Scrolls from the current offset back to zero and marks the state done; callers use it once
     * their refresh work ends.
     */
    public void onRefreshComplete() {
        int scrollY = getScrollY();
        scroller.startScroll(0, scrollY, 0, -scrollY, animDuration);
        invalidate();
        state = stateDone;
        updateHeaderState();
    }

    /**
     * Maps the current state onto the header text, the progress bar and the arrow; callers set
     * state before calling it.
     */
    private void updateHeaderState() {
        switch (state) {
            case stateNormal:
                stateText.setText("下拉可以刷新");
                progressBar.setVisibility(INVISIBLE);
                arrowImage.setVisibility(VISIBLE);
                if (needFlipBack) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                Log.e("-----" , "下拉可以刷新");
                break;
            case statePulling:
                stateText.setText("松开即可刷新");
                progressBar.setVisibility(INVISIBLE);
                arrowImage.startAnimation(rotateUpAnimation);
                Log.e("-----" , "松开即可刷新");
                break;
            case stateRefreshing:
                stateText.setText("加载中...");
                progressBar.setVisibility(VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(INVISIBLE);
                Log.e("-----" , "加载中...");
                break;
            case stateDone:
                // Clears the flip flag but leaves the arrow's last rotation in place.
                needFlipBack = false;
                stateText.setText("下拉可以刷新");
                progressBar.setVisibility(INVISIBLE);
                Log.e("-----" , "下拉可以刷新2");
                break;
            default:
                break;
        }
    }

    /**
     * Each frame applies the Scroller position and reports the change through onScrollChanged. A
     * positive offset aborts the animation, so settling never scrolls the content below its start.
     * postInvalidate asks for the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldScrollY = getScrollY();
            int currY = scroller.getCurrY();
            scrollTo(0, currY);
            if (oldScrollY != currY) {
                onScrollChanged(0, currY, 0, oldScrollY);
            }
            if (currY > 0) {
                scroller.abortAnimation();
            }
            postInvalidate();
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
