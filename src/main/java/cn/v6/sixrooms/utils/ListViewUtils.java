/*
 * Adds up the natural heights of ListView items by building each one from the adapter and
 * measuring it without size limits.
 */
package cn.v6.sixrooms.utils;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	/**
	 * 计算ListView从指定位置起到最后一项的各项高度之和.
	 * @param listView  所计算的listView
	 * @param startPosition  开始计算的位置
	 */
	public static int getTotalHeigh(ListView listView,int startPosition) {
		int height = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			// A null adapter, or a startPosition at or past the item count, returns 0. With 5
			// items and startPosition 2, items 2, 3 and 4 are measured.
			for (int i = startPosition; i < listAdapter.getCount(); i++) {
				// A null convertView makes the adapter create a fresh view for every item, so no
				// recycled views are reused.
				View listViewItem = listAdapter.getView(i, null, listView); 
				listViewItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height += listViewItem.getMeasuredHeight();
			}
		}
		return height;
	}

}
