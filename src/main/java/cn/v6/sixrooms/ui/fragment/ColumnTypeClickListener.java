/*
 * Closes the column-type popup and switches the hall's indicator pager to the chosen index with a
 * smooth scroll, so the picked column becomes the visible page.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ColumnTypeFloating;

final class ColumnTypeClickListener
		implements
		ColumnTypeFloating.ColumnTypeFloatingClickListener {
	final LiveHallFragment fragment;

	ColumnTypeClickListener(LiveHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onColumnTypeItemClick(int index) {
		fragment.typePopup.dismiss();
		fragment.indicatorViewPager.setCurrentItem(index, true);
	}
}
