/*
 * Confirmation-dialog listener. The positive button asks the IM socket to blacklist the uid held
 * by the friend-setting activity, and the negative button does nothing.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class BlacklistDialogListener implements DialogUtils.DialogListener {
    final IMFriendSettingActivity activity;

    BlacklistDialogListener(IMFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void positive(int action) {
		// Without a user bean there is no id to build the socket with, so no request is sent.
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(this.activity))
					.imBlackListAdd(this.activity.uid);
		}
	}

	@Override
	public void negative(int action) {
	}
}
