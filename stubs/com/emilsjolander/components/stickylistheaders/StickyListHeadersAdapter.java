/* Small replacement for the sticky-list-headers library's StickyListHeadersAdapter: a ListAdapter
 * that also gives each row a section (getHeaderId) and the section's header view. Rows of one
 * section must be next to each other. */
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
