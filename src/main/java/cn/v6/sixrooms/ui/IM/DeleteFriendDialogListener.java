package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class DeleteFriendDialogListener implements DialogUtils.DialogListener {
    final DeleteFriendClickListener parent;

    DeleteFriendDialogListener(DeleteFriendClickListener parent) {
        this.parent = parent;
    }

    @Override
	public void positive(int action) {
		// Fans with isfriend "0" are unfollowed through the engine. Anyone else is removed over
		// the IM socket. Both are skipped when there is no user bean.
		if (GlobleValue.getUserBean() == null) {
			return;
		}
		if ("0".equals(this.parent.userInfo.getIsfriend())) {
			this.parent.parent.engine.cancelFollow(this.parent.parent.uid,
					GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(this.parent.parent.activity));
		} else if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(this.parent.parent.activity))
					.imRemoveFriend(this.parent.parent.uid);
		}
	}

	@Override
	public void negative(int action) {
	}
}
