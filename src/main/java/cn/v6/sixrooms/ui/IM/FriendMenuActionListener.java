/*
 * Handles swipe-menu taps on the friend list. Index 0 blacklists the row's user over the IM
 * socket, and index 1 unfollows them through the cancel-follow engine. The menu listener is then
 * removed. After an unfollow, FriendFragmentCancelFollowCallback calls applyMenuListener.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.Toast;

import cn.v6.sixrooms.bean.im.ImUserInfoBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

final class FriendMenuActionListener implements SwipeMenuListView.OnMenuItemClickListener {
    final IMFriendFragment fragment;

    FriendMenuActionListener(IMFriendFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
	  if(!FastDoubleClickUtil.isFastDoubleClick()){
		ImUserInfoBean imUserInfoBean=(ImUserInfoBean) fragment.friendListView.getItemAtPosition(position);
		String uid=imUserInfoBean.getUid();
		switch (index) {
		case 0:
			// currentUser allows only one blacklist request at a time. While it is set, a further
			// tap only shows the "拉黑中，请稍后" (blacklisting, please wait) toast.
			if (fragment.currentUser == null) {
				fragment.currentUser = imUserInfoBean;
				fragment.msgSocket.imBlackListAdd(uid);
			} else {
				Toast.makeText(fragment.homeActivity, "拉黑中，请稍后", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			fragment.cancelFollowEngine.cancelFollow(uid, GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(fragment.homeActivity));
			break;
		default:
			break;
		}
		// This runs for every index, including the toast branch, so later menu taps are ignored
		// until a listener is set again.
		fragment.friendListView.setOnMenuItemClickListener(null);
	  }
	}
}
