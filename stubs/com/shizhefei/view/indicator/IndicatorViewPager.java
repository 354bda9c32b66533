/* Small replacement for the indicator library's IndicatorViewPager: keeps an Indicator (tab strip)
 * and a support ViewPager in step. Tab clicks select the page, page scrolling moves the tab strip,
 * and each page change is reported to the OnIndicatorPageChangeListener. */
package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;
import android.view.View;

public class IndicatorViewPager {
	private final Indicator indicator;
	private final ViewPager viewPager;
	private OnIndicatorPageChangeListener pageChangeListener;
	private int currentItem;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	/**
	 * True once a page was selected while the pager settles on it: the tabs already show that
	 * page, so the rest of the settling scroll is not passed on (the bar would slide back).
	 */
	private boolean settled;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (!settled) {
					IndicatorViewPager.this.indicator.onPageScrolled(position, positionOffset);
				}
			}

			@Override
			public void onPageSelected(int position) {
				int pre = currentItem;
				currentItem = position;
				settled = scrollState == ViewPager.SCROLL_STATE_SETTLING;
				IndicatorViewPager.this.indicator.setCurrentItem(position, true);
				if (pageChangeListener != null) {
					pageChangeListener.onIndicatorPageChange(pre, position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				scrollState = state;
				if (state != ViewPager.SCROLL_STATE_SETTLING) {
					settled = false;
				}
			}
		});
	}

	public void setAdapter(IndicatorViewPager$IndicatorFragmentPagerAdapter adapter) {
		indicator.setAdapter(adapter.getIndicatorAdapter());
		viewPager.setAdapter(adapter.getPagerAdapter());
		currentItem = viewPager.getCurrentItem();
		indicator.setCurrentItem(currentItem, false);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item, boolean anim) {
		viewPager.setCurrentItem(item, anim);
	}

	/** Told after the pager moved from page preItem to page currentItem. */
	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}
}
