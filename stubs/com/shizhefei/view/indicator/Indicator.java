/* Small replacement for the indicator library's Indicator: the tab strip contract that
 * IndicatorViewPager drives (tab views from an adapter, the selected tab, the pager's scroll
 * progress) and the listeners it reports to. */
package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

	void setAdapter(IndicatorAdapter adapter);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	void setOnTransitionListener(OnTransitionListener listener);

	void setCurrentItem(int item, boolean anim);

	int getCurrentItem();

	/** The pager shows page position plus positionOffset (0..1) of the next one. */
	void onPageScrolled(int position, float positionOffset);

	/**
	 * Told how much each tab is selected: 1 for the selected tab, 0 for the others, and values in
	 * between for the two tabs the pager is moving between.
	 */
	interface OnTransitionListener {
		void onTransition(View view, int position, float selectPercent);
	}

	/** Told when the user clicks a tab. */
	interface OnItemSelectedListener {
		void onItemSelected(View selectItemView, int select, int preSelect);
	}

	/** Supplies the tab views. */
	abstract class IndicatorAdapter {
		private final DataSetObservable observable = new DataSetObservable();

		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup parent);

		public void notifyDataSetChanged() {
			observable.notifyChanged();
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
