/* Small replacement for the SwipeMenuListView library's SwipeMenuCreator: fills the swipe menu of a
 * row with its items; SwipeMenuListView calls it once for each row view it builds. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
