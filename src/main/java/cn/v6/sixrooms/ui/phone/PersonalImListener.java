/*
 * Listens for IM events on the personal screen and forwards their effects to the UI thread. Action
 * events change the shown user's friend flag only when that user is the last one operated on in
 * IMFriendsDataManager, then post a UI refresh. Content events whose touid is im_requestfriend go
 * to PersonalImRequestFriendRunnable.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.manager.IM.IMFriendsDataManager;
import cn.v6.sixrooms.socket.IM.IMListener;

import org.json.JSONObject;

/**
 * IM消息监听器
 */
final class PersonalImListener implements IMListener {
    final PersonalActivity activity;

    PersonalImListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onActionReceive(int action, long roomid, String touid) {
        String operaterUid = IMFriendsDataManager.getInstance().getLastOperateUid();
        // Events for any other user, or events that arrive before userBean is loaded, are ignored.
        if (this.activity.userBean != null && this.activity.userBean.getId().equals(operaterUid)) {
            switch (action) {
                // Action 104 sets isfriend to "1" and 1051 sets it to "0". The flag changes on the
                // calling thread, before the UI task is posted.
                case 104:
                    this.activity.userBean.setIsfriend("1");
                    this.activity.runOnUiThread(new PersonalFriendAddedRunnable(this));
                    return;
                case 1051:
                    this.activity.userBean.setIsfriend("0");
                    this.activity.runOnUiThread(new RefreshControllerTask(this));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onContentReceive(int action, long roomid, String touid, JSONObject jsonData) {
        if (touid.equals("im_requestfriend")) {
            this.activity.runOnUiThread(new PersonalImRequestFriendRunnable(this, action, touid, jsonData));
        }
    }
}
