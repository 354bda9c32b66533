/*
 * IMListener that the IM socket calls on push events, deciding whether IMService should post a
 * notification. Content events are ignored. Action 102 posts an unread-message notification only
 * when the IM home's first page is hidden, the user isn't chatting with the sender and the sender
 * isn't muted. Actions 1071 and 1072 post an apply notification unless the pending-request screen
 * is showing.
 */
package cn.v6.sixrooms.service;

import android.app.Activity;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.bean.im.ImMessageUnreadBean;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.ui.IM.IMUndisposedRequestActivity;
import cn.v6.sixrooms.ui.phone.ConfirmActivity;

import org.json.JSONObject;

/**
 * IM推送监听类
 */
final class IMServiceListener implements IMListener{

    final IMService imService;

    IMServiceListener(IMService imService) {
        this.imService = imService;
    }

    @Override
    public final void onContentReceive(int action, long id, String message, JSONObject jsonObject) {
    }

    @Override
    public final void onActionReceive(int expressionType, long id, String message) {
        // 102: 新私信
        if (102 == expressionType) {
            ImMessageUnreadBean temporaryUnreadMessage = IMMessageLastManager.getInstance().getTempUnreadMsg();
            // The event's id is not used; the message comes from IMMessageLastManager, and its uid
            // feeds both the chat check and the mute lookup.
            if (IMService.isIMHomeFirstPageHidden() && IMService.isNotChattingWith(temporaryUnreadMessage.getUid())
                    && !Provider.getMsgMuteState(imService, Long.toString(temporaryUnreadMessage.getUid()))) {
                imService.showUnreadMsgNotification(temporaryUnreadMessage);
            }
        // 1071: 好友申请, 1072: 进群邀请
        } else if (1071 == expressionType || 1072 == expressionType) {
            Activity stack0Activity = Manage.getInstance().getActivityFromBottom(0);
            Activity stack1Activity = Manage.getInstance().getActivityFromBottom(1);
            // Mirrors IMService's stack test: skip when the request screen is at position 0, or at
            // position 1 behind a ConfirmActivity.
            if (stack0Activity instanceof IMUndisposedRequestActivity ||
                    (stack1Activity instanceof IMUndisposedRequestActivity && stack0Activity instanceof ConfirmActivity)) {
                return;
            }
            ImMessageRequestBean temporaryUnhandledMessage = IMRequestManager.getInstance().getLastBean();
            // 1071 builds the friend-request text; 1072 builds the group-invitation text.
            boolean isAddFriend = 1071 == expressionType;
            imService.showApplyNotification(temporaryUnhandledMessage, isAddFriend);
        }
    }
}
