/* Small replacement for the SwipeMenuListView library's SwipeMenu: the items shown behind one row of
 * a SwipeMenuListView, in the order they were added (that order is the index given to the
 * OnMenuItemClickListener). */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
