/*
 * Builds the two-item swipe menu for each friend row. The order in which items are added sets the
 * index the click listeners receive: 0 is "拉黑" (blacklist) and 1 is "删除" (delete).
 */
package cn.v6.sixrooms.ui.IM;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.v6.zpxcbvn.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

final class FriendSwipeMenuCreator implements SwipeMenuCreator {
    final IMFriendFragment fragment;

    FriendSwipeMenuCreator(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(fragment.homeActivity);
        openItem.setBackground(new ColorDrawable(fragment.homeActivity.getResources().getColor(R.color.im_user_alias_default_in_list)));
        // Both items use the fragment's getMenuItemWidth and white titles of size 18. They differ
        // only in background colour and title text.
        openItem.setWidth(fragment.getMenuItemWidth());
        openItem.setTitle("拉黑");
        openItem.setTitleSize(18);
        openItem.setTitleColor(Color.WHITE);
        // Adding the items in the other order would swap the actions in FriendMenuActionListener
        // and FriendMenuItemClickListener.
        menu.addMenuItem(openItem);
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.homeActivity);
        deleteItem.setBackground(new ColorDrawable(fragment.homeActivity.getResources().getColor(R.color.rooms_fourth_search_showresulttitle_key_textcolor)));
        deleteItem.setWidth(fragment.getMenuItemWidth());
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
