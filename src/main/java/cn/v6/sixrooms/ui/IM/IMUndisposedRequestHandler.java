/*
 * Applies socket events to the pending friend and group request screen. Each message code either
 * reloads one adapter from IMRequestManager or removes an entry. The empty view and request count
 * are refreshed only when the affected list is the one showing. Codes 0 to 2 touch the friend
 * list, 3 and 4 the group list, and 5 and 6 reload a list only while it is visible.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.zpxcbvn.R;

final class IMUndisposedRequestHandler extends Handler {

	final IMUndisposedRequestActivity activity;

	IMUndisposedRequestHandler(IMUndisposedRequestActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {

		// Every message hides the loading view before anything else, even one with an unknown what
		// value.
		activity.loadVisible(View.GONE, null);

		// 刷新好友申请列表
		if (msg.what == 0) {
			// Unlike code 5, code 0 reloads the friend data whichever tab is visible; only the
			// view updates depend on the current tab.
			activity.friendAdapter.setDataChanged(IMRequestManager
					.getInstance().getFriendList());
			// 判断根据当前好友或者群，确定正在显示的是谁，进而确定需要刷新哪个列表
			if (activity.currentListId == R.id.friend_request_list) {
				activity.updateEmptyView();
				IMUndisposedRequestActivity.updateFriendRequestCount(activity);
			}
		} else if (msg.what == 1) {
			// 拒绝对方加自己为好友
			activity.friendAdapter.removeData();
			if (activity.currentListId == R.id.friend_request_list) {
				activity.updateEmptyView();
				IMUndisposedRequestActivity.updateFriendRequestCount(activity);
			}
		} else if (msg.what == 2) {
			// 屏蔽对方
			activity.friendAdapter.removeData();
			if (activity.currentListId == R.id.friend_request_list) {
				activity.updateEmptyView();
				IMUndisposedRequestActivity.updateFriendRequestCount(activity);
			}
		} else if (msg.what == 3) {
			// 刷新群申请列表
			activity.groupAdapter.setDataChanged(IMRequestManager.getInstance()
					.getGroupList());
			if (activity.currentListId == R.id.group_request_list) {
				activity.updateEmptyView();
				IMUndisposedRequestActivity.updateGroupRequestCount(activity);
			}
		} else if (msg.what == 4) {
			// 拒绝那个群，刷新被拒绝的群
			activity.groupAdapter.removeData();
			if (activity.currentListId == R.id.group_request_list) {
				activity.updateEmptyView();
				IMUndisposedRequestActivity.updateGroupRequestCount(activity);
			}
		} else if (msg.what == 5) {
			// 刷新未处理好友申请
			if (activity.currentListId == R.id.friend_request_list) {
				// While the group tab is showing, code 5 does nothing; the friend list is reloaded
				// later, when the tab listener switches back to it.
				activity.friendAdapter.setDataChanged(IMRequestManager
						.getInstance().getFriendList());
				activity.updateEmptyView();
				IMUndisposedRequestActivity.updateFriendRequestCount(activity);
			}
		} else if (msg.what == 6) {
			// 刷新未处理群申请
			if (activity.currentListId == R.id.group_request_list) {
				activity.groupAdapter.setDataChanged(IMRequestManager
						.getInstance().getGroupList());
				// Here the count is updated before the empty view, the reverse of the order in the
				// other branches.
				IMUndisposedRequestActivity.updateGroupRequestCount(activity);
				activity.updateEmptyView();
			}
		}
	}

}
