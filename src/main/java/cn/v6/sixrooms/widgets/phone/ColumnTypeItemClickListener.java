/*
 * Routes a grid item click from the column type popup to that popup's listener, passing the row
 * position as the column index.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the picked column index to the popup's listener.
 */
final class ColumnTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ColumnTypeFloating floating;

	ColumnTypeItemClickListener(ColumnTypeFloating floating) {
		this.floating = floating;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click is silently dropped while the popup has no listener.
		if (floating.clickListener != null) {
			floating.clickListener.onColumnTypeItemClick(position);
		}
	}
}
