/*
 * Builds a horizontal strip of text tabs from a ViewPager adapter's page titles. Consecutive pages
 * with the same title share one tab, and each tab's first page is recorded in tabFirstPages.
 * setViewPager must be called before anything that touches the pager: it installs this view as the
 * pager's page listener and runs the first rebuild. Tab clicks go through setCurrentItem to the
 * pager, and pager selections come back through onPageSelected. Both paths map a page to its tab
 * with tabForPage and highlight it with selectTab, which also scrolls the strip.
 */
package cn.v6.sixrooms.widgets.phone.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a ViewPager. Neighbouring pages with the same page title form one tab, so a
 * group spread over several pages has a single tab. A tap on a tab moves the pager to the group's
 * first page; paging selects the tab of the current page's group.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/**
	 * The scroll view's only child, holding one TextView per tab in order, so child i is tab i.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/** first page of each tab */
	private final List<Integer> tabFirstPages = new ArrayList<Integer>();
	/**
	 * Index of the highlighted tab. -1 means none, so the first selectTab after a rebuild always
	 * applies.
	 */
	private int selectedTab = -1;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Takes over the pager's page change listener; another listener can be chained through
	 * setOnPageChangeListener.
	 */
	public void setViewPager(ViewPager pager) {
		// Checked up front because notifyDataSetChanged reads the adapter's count and titles
		// straight away.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.viewPager = pager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/** Rebuilds the tabs from the adapter's page titles. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		tabFirstPages.clear();
		// Reset so selectTab below does not skip the highlight when the tab index happens to match
		// the one before the rebuild.
		selectedTab = -1;
		PagerAdapter adapter = viewPager.getAdapter();
		CharSequence lastTitle = null;
		for (int page = 0; page < adapter.getCount(); page++) {
			CharSequence title = adapter.getPageTitle(page);
			// Only adjacent duplicates merge: titles A, A, B, A give tabs starting at pages 0, 2
			// and 3. The page > 0 test stops a null first title from merging with the initial null
			// lastTitle, since TextUtils.equals treats two nulls as equal.
			if (page > 0 && TextUtils.equals(title, lastTitle)) {
				continue;
			}
			lastTitle = title;
			// The tab index is the list size taken before this tab's first page is added, so tab i
			// and tabFirstPages.get(i) stay aligned.
			addTab(tabFirstPages.size(), title == null ? "" : title);
			tabFirstPages.add(page);
		}
		// With no pages, tabForPage returns 0 and selectTab finds no child, so nothing is
		// highlighted or scrolled.
		selectTab(tabForPage(viewPager.getCurrentItem()));
	}

	private void addTab(final int index, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// 12dp in pixels, for example 24px on each side at density 2.0.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, 0, padding, 0);
		tab.setTextColor(getResources().getColorStateList(R.color.tab_page_indicator_text));
		tab.setBackgroundResource(R.drawable.tab_page_indicator_bg);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// index is fixed when the tab is built; a rebuild replaces all tabs instead of
				// renumbering them.
				setCurrentItem(index);
			}
		});
		tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Selects the tab and shows the first page of its group.
	 */
	public void setCurrentItem(int tabIndex) {
		if (viewPager == null || tabIndex < 0 || tabIndex >= tabFirstPages.size()) {
			return;
		}
		selectTab(tabIndex);
		// The pager moves only when its current page lies in another group, so tapping the current
		// tab leaves the page alone. A move fires onPageSelected, whose selectTab then returns
		// early.
		if (tabForPage(viewPager.getCurrentItem()) != tabIndex) {
			viewPager.setCurrentItem(tabFirstPages.get(tabIndex));
		}
	}

	/**
	 * Keeps the last first page that is not after the page, which relies on tabFirstPages being
	 * ascending. With first pages 0, 2, 3, page 2 maps to tab 1. An empty list maps to tab 0.
	 */
	private int tabForPage(int page) {
		int tab = 0;
		for (int i = 0; i < tabFirstPages.size(); i++) {
			if (tabFirstPages.get(i) <= page) {
				tab = i;
			}
		}
		return tab;
	}

	private void selectTab(int tabIndex) {
		// Skips repeat selections, so paging within one group does not post the scroll again.
		if (tabIndex == selectedTab) {
			return;
		}
		selectedTab = tabIndex;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == tabIndex);
		}
		final View tab = tabLayout.getChildAt(tabIndex);
		if (tab != null) {
			// Posted so the tab has been laid out before its position is read. The target centres
			// the tab: in a 400px strip, a 100px tab at left 500 scrolls to 500 - 150 = 350.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tab is updated before forwarding, so the chained listener already sees the highlight
		// that matches the page.
		selectTab(tabForPage(position));
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
