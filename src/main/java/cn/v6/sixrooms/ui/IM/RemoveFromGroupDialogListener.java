/*
 * Asks the group user list's socket to remove the current user from the current group once the
 * confirm dialog is accepted. Cancelling does nothing.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;
import cn.v6.sixrooms.utils.GlobleValue;

final class RemoveFromGroupDialogListener implements DialogListener {
	final IMGroupUserListActivity activity;

	RemoveFromGroupDialogListener(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void positive(int position) {
		// The request is skipped when the activity holds no socket, and no message is shown in
		// that case.
		if (activity.imSocket != null) {
			activity.imSocket.imRemoveFromGroup(GlobleValue.getUserBean().getId(), activity.groupId);
		}
	}

	@Override
	public final void negative(int position) {
	}
}
