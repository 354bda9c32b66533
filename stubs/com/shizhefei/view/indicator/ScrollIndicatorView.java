/* Small replacement for the indicator library's ScrollIndicatorView: a horizontally scrolling row
 * of tab views taken from an Indicator.IndicatorAdapter. Clicking a tab selects it, the transition
 * listener is told how selected each tab is, and a DrawableBar is drawn under the selected tab,
 * following the pager while it scrolls. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.DrawableBar;

/**
 * Keeps the tab row, the selected index and the pager position (scrollPosition plus scrollOffset)
 * in shared fields. The adapter's observer rebuilds the row through updateTabs, and setCurrentItem
 * and onPageScrolled update the position that updateTransitions, scrollXFor and dispatchDraw then
 * read. While the view has no width yet, setCurrentItem defers its scroll to the next onLayout.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
	private final LinearLayout tabs;
	private IndicatorAdapter adapter;
	private OnItemSelectedListener itemSelectedListener;
	private OnTransitionListener transitionListener;
	private DrawableBar scrollBar;
	private int selected;
	/** Where the pager stands: page scrollPosition plus scrollOffset of the next page. */
	private int scrollPosition;
	private float scrollOffset;
	/** Set when the strip must be scrolled to the selected tab at the next layout. */
	private boolean scrollPending;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateTabs();
		}

		@Override
		public void onInvalidated() {
			updateTabs();
		}
	};

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = tabs.indexOfChild(v);
			if (position < 0) {
				return;
			}
			int pre = selected;
			setCurrentItem(position, true);
			if (itemSelectedListener != null) {
				itemSelectedListener.onItemSelected(v, position, pre);
			}
		}
	};

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		tabs.removeAllViews();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		updateTabs();
	}

	public void setScrollBar(DrawableBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnTransitionListener(OnTransitionListener listener) {
		transitionListener = listener;
		updateTransitions();
	}

	@Override
	public int getCurrentItem() {
		return selected;
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		if (item < 0 || item >= tabs.getChildCount()) {
			return;
		}
		selected = item;
		scrollPosition = item;
		scrollOffset = 0;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == item);
		}
		updateTransitions();
		int x = scrollXFor(item, 0);
		if (getWidth() == 0) {
			scrollPending = true;
		} else if (anim) {
			smoothScrollTo(x, 0);
		} else {
			scrollTo(x, 0);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset) {
		if (position < 0 || position >= tabs.getChildCount()) {
			return;
		}
		scrollPosition = position;
		scrollOffset = positionOffset;
		updateTransitions();
		scrollTo(scrollXFor(position, positionOffset), 0);
		invalidate();
	}

	/** Rebuilds the tab row from the adapter, passing the old tab at each place back for reuse. */
	private void updateTabs() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < tabs.getChildCount() ? tabs.getChildAt(i) : null;
			View tab = adapter.getView(i, old, tabs);
			if (tab != old) {
				if (old != null) {
					tabs.removeViewAt(i);
				}
				if (tab.getParent() instanceof ViewGroup) {
					((ViewGroup) tab.getParent()).removeView(tab);
				}
				tabs.addView(tab, i);
			}
			tab.setOnClickListener(tabClickListener);
		}
		while (tabs.getChildCount() > count) {
			tabs.removeViewAt(count);
		}
		if (selected >= count) {
			selected = count > 0 ? count - 1 : 0;
		}
		scrollPosition = selected;
		scrollOffset = 0;
		for (int i = 0; i < count; i++) {
			tabs.getChildAt(i).setSelected(i == selected);
		}
		updateTransitions();
		scrollPending = true;
		requestLayout();
		invalidate();
	}

	private void updateTransitions() {
		if (transitionListener == null) {
			return;
		}
		for (int i = 0; i < tabs.getChildCount(); i++) {
			float percent = 0;
			if (i == scrollPosition) {
				percent = 1 - scrollOffset;
			} else if (i == scrollPosition + 1) {
				percent = scrollOffset;
			}
			transitionListener.onTransition(tabs.getChildAt(i), i, percent);
		}
	}

	/** Scroll position that centres the point offset of the way from tab position to the next. */
	private int scrollXFor(int position, float offset) {
		View tab = tabs.getChildAt(position);
		if (tab == null) {
			return 0;
		}
		float center = tab.getLeft() + tab.getWidth() / 2f;
		View next = tabs.getChildAt(position + 1);
		if (next != null && offset > 0) {
			center += (next.getLeft() + next.getWidth() / 2f - center) * offset;
		}
		return Math.max(0, Math.round(tabs.getLeft() + center - getWidth() / 2f));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed || scrollPending) {
			scrollPending = false;
			scrollTo(scrollXFor(scrollPosition, scrollOffset), 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabs.getChildAt(scrollPosition);
		if (scrollBar == null || tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabs.getChildAt(scrollPosition + 1);
		if (next != null && scrollOffset > 0) {
			left += (next.getLeft() - left) * scrollOffset;
			right += (next.getRight() - right) * scrollOffset;
		}
		int x = tabs.getLeft();
		scrollBar.draw(canvas, Math.round(x + left), Math.round(x + right), tabs.getTop() + tab.getBottom());
	}
}
