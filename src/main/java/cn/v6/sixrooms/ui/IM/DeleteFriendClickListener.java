/*
 * Click handler for the delete-friend view. It builds a confirm dialog with cancel and confirm
 * buttons and passes DeleteFriendDialogListener to it. That listener reaches the engine, uid and
 * activity through this object's parent UserInfoCallback.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Dialog;
import android.view.View;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

final class DeleteFriendClickListener implements View.OnClickListener {
    /**
     * Profile passed in from UserInfoCallback. Its isfriend value decides whether a confirmation
     * unfollows the user or removes them as a friend.
     */
    final UserBean userInfo;
    final UserInfoCallback parent;

    DeleteFriendClickListener(UserInfoCallback parent, UserBean userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
	public void onClick(View v) {
		DialogUtils util = new DialogUtils(this.parent.activity);
		Dialog dialog = util.createConfirmDialog(0,
				this.parent.activity.getString(R.string.tip_show_tip_title),
				this.parent.activity.getString(R.string.im_friend_delete_tip),
				this.parent.activity.getString(R.string.phone_cancel),
				this.parent.activity.getString(R.string.phone_confirm),
				new DeleteFriendDialogListener(this));
		dialog.show();
	}
}
