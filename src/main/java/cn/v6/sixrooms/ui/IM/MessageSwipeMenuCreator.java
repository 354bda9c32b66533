/*
 * Builds the two swipe actions for each message row, delete first and then ignore. Both use the
 * fragment's menu item width and a title size of 18. The order matters, because the swipe item
 * click listener treats index 0 as delete and index 1 as ignore.
 */
package cn.v6.sixrooms.ui.IM;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.v6.zpxcbvn.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

final class MessageSwipeMenuCreator implements SwipeMenuCreator {

	final MessageFragment fragment;

	MessageSwipeMenuCreator(MessageFragment frag) {
		fragment = frag;
	}

	@Override
	public void create(SwipeMenu menu) {
		// 创建“删除”项目
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				fragment.getActivity());
		// Delete's background is a fixed RGB color set in code, while ignore takes both its
		// background and title colors from resources.
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xDA, 0x36, 0x10)));
		deleteItem.setWidth(MessageFragment.getMenuItemWidth(fragment));
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
		// 创建“忽略”项目
		SwipeMenuItem ignoreItem = new SwipeMenuItem(
				fragment.getActivity());
		ignoreItem.setBackground(new ColorDrawable(
				fragment.getResources().getColor(
						R.color.im_message_list_item_ignore_color)));
		ignoreItem.setWidth(MessageFragment.getMenuItemWidth(fragment));
		ignoreItem.setTitle("忽略");
		ignoreItem.setTitleSize(18);
		ignoreItem.setTitleColor(fragment.getResources().getColor(
				R.color.im_user_alias_default_in_list));
		menu.addMenuItem(ignoreItem);
	}

}
