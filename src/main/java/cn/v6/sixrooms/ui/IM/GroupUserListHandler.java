/*
 * Applies UI work for IMGroupUserListActivity on the Handler's thread. Message 0 refreshes the
 * member adapter and count, 1 opens the sliding menu, and 3 hides the progress and requests the
 * user list again. Other codes, including 2, are ignored.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;

final class GroupUserListHandler extends Handler {
	final IMGroupUserListActivity activity;

	GroupUserListHandler(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.adapter.notifyDataSetChanged();
			IMGroupUserListActivity.updateMemberCount(activity);
			break;
		case 1:
			activity.getSlidingMenu().showMenu();
			break;
		case 3:
			IMGroupUserListActivity.hideProgress(activity);
			activity.requestUserList();
			break;
		}

	}

}
