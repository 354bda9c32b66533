/* Small replacement for the friend list's SwipeMenuProListView (from the SwipeMenuListView library
 * family): a SwipeMenuListView whose swipe menus are tied to a menu type the friend fragment sets
 * per tab; changing the type closes any open menu and builds the row menus again. */
package com.baoyz.swipemenulistview.friendfragment;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class SwipeMenuProListView extends SwipeMenuListView {

	public SwipeMenuProListView(Context context) {
		super(context);
	}

	public SwipeMenuProListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeMenuType(int type) {
		setMenuType(type);
	}
}
