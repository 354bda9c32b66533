/*
 * Switches the pending-request screen between its friend and group tabs. It records which list is
 * current, shows that list and hides the other, and reloads its adapter from IMRequestManager. It
 * then updates the empty view and marks the matching tab as selected.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;
import android.widget.RadioGroup;

import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.zpxcbvn.R;

final class RequestTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final IMUndisposedRequestActivity activity;

	RequestTabCheckListener(IMUndisposedRequestActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.friendrequest) {
			// The request handler checks currentListId before it updates the empty view and
			// counts, so this value is set first. A checked id other than the two tabs changes
			// nothing.
			activity.currentListId = R.id.friend_request_list;
			activity.friendRequestList.setVisibility(View.VISIBLE);
			activity.groupRequestList.setVisibility(View.GONE);
			activity.friendAdapter.setDataChanged(IMRequestManager.getInstance()
					.getFriendList());
			activity.updateEmptyView();
			activity.tabLeft.setSelected(true);
			activity.tabRight.setSelected(false);
		} else if (checkedId == R.id.grouprequest) {
			activity.currentListId = R.id.group_request_list;
			activity.groupRequestList.setVisibility(View.VISIBLE);
			activity.friendRequestList.setVisibility(View.GONE);
			activity.groupAdapter.setDataChanged(IMRequestManager.getInstance()
					.getGroupList());
			activity.updateEmptyView();
			activity.tabLeft.setSelected(false);
			activity.tabRight.setSelected(true);
		}
	}

}
