/* Small replacement for the indicator library's IndicatorViewPager: keeps an Indicator (tab strip)
 * and a support ViewPager in step. Tab clicks select the page, page scrolling moves the tab strip,
 * and each page change is reported to the OnIndicatorPageChangeListener. */
package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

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

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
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

	public static abstract class IndicatorFragmentPagerAdapter {
		private final FragmentManager fragmentManager;
		/** The fragment made for each page, attached or detached. */
		private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		private FragmentTransaction transaction;
		private Fragment primary;
		/** Bumped on each data change so new pages get tags of their own. */
		private int generation;
		/** True while the pager drops pages after a data change: those are removed, not kept. */
		private boolean dropping;

		private final Indicator.IndicatorAdapter tabs = new Indicator.IndicatorAdapter() {
			@Override
			public int getCount() {
				return pageCount();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getViewForTab(position, convertView, parent);
			}
		};

		private final PagerAdapter pages = new PagerAdapter() {
			@Override
			public int getCount() {
				return pageCount();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				return showPage(container, position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				hidePage(position, (Fragment) object);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				setPrimary((Fragment) object);
			}

			@Override
			public void finishUpdate(ViewGroup container) {
				commit();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return ((Fragment) object).getView() == view;
			}

			@Override
			public int getItemPosition(Object object) {
				return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
			}
		};

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		/** Same meaning as PagerAdapter.getItemPosition; by default pages stay where they are. */
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_UNCHANGED;
		}

		/** The fragment already made for the page, or null. */
		public Fragment getExitFragment(int position) {
			return fragments.get(position);
		}

		/** Refreshes the tabs and the pages after the data changed. */
		public void notifyDataSetChanged() {
			// Kept pages that are not on screen may stand for other data now.
			for (int i = fragments.size() - 1; i >= 0; i--) {
				Fragment fragment = fragments.valueAt(i);
				if (fragment.isDetached()) {
					transaction().remove(fragment);
					fragments.removeAt(i);
				}
			}
			generation++;
			// Tabs first, so a page the pager selects while updating already has its tab.
			tabs.notifyDataSetChanged();
			dropping = true;
			try {
				pages.notifyDataSetChanged();
			} finally {
				dropping = false;
			}
			commit();
		}

		Indicator.IndicatorAdapter getIndicatorAdapter() {
			return tabs;
		}

		PagerAdapter getPagerAdapter() {
			return pages;
		}

		private int pageCount() {
			return getCount();
		}

		private Fragment showPage(ViewGroup container, int position) {
			String tag = "indicator:" + container.getId() + ":" + generation + ":" + position;
			Fragment fragment = fragments.get(position);
			if (fragment == null) {
				// Left in the fragment manager from an earlier run of the same screen.
				fragment = fragmentManager.findFragmentByTag(tag);
			}
			if (fragment != null) {
				transaction().attach(fragment);
			} else {
				fragment = getFragmentForPage(position);
				transaction().add(container.getId(), fragment, tag);
			}
			fragments.put(position, fragment);
			if (fragment != primary) {
				fragment.setMenuVisibility(false);
				fragment.setUserVisibleHint(false);
			}
			return fragment;
		}

		private void hidePage(int position, Fragment fragment) {
			if (dropping || fragments.get(position) != fragment) {
				transaction().remove(fragment);
				if (fragments.get(position) == fragment) {
					fragments.remove(position);
				}
			} else {
				transaction().detach(fragment);
			}
			if (fragment == primary) {
				primary = null;
			}
		}

		private void setPrimary(Fragment fragment) {
			if (fragment == primary) {
				return;
			}
			if (primary != null) {
				primary.setMenuVisibility(false);
				primary.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			primary = fragment;
		}

		private FragmentTransaction transaction() {
			if (transaction == null) {
				transaction = fragmentManager.beginTransaction();
			}
			return transaction;
		}

		private void commit() {
			if (transaction != null) {
				transaction.commitAllowingStateLoss();
				transaction = null;
				fragmentManager.executePendingTransactions();
			}
		}
	}
}
