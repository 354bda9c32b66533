/*
 * Swipe-menu handler for the friend list. After the double-click guard, it sends a blacklist
 * request (index 0) or a remove-friend request (index 1) over the IM socket for the tapped row's
 * uid.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.bean.im.ImUserInfoBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

final class FriendMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final IMFriendFragment fragment;

    FriendMenuItemClickListener(IMFriendFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
	  if(!FastDoubleClickUtil.isFastDoubleClick()){
		ImUserInfoBean imUserInfoBean=(ImUserInfoBean) fragment.friendListView.getItemAtPosition(position);
		String uid=imUserInfoBean.getUid();
		switch (index) {
		case 0:
			fragment.msgSocket.imBlackListAdd(uid);
			break;
		case 1:
			fragment.msgSocket.imRemoveFriend(uid);
			break;
		default:
			break;
		}
		// The listener is cleared after every accepted tap, whatever the index, so the menu does
		// nothing until a listener is set again.
		fragment.friendListView.setOnMenuItemClickListener(null);
	  }
	}
}
