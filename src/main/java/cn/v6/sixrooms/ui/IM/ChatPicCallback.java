/*
 * Writes the outcome of an image send back into the chat activity. Success stores the returned
 * time and mid and marks the message with status 3. Unless isTopSet is already true, it also calls
 * sendRequestTwo and moves the recent-contact model to the top. Both failure paths mark the
 * message -1.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.bean.im.ImPicResultBean;
import cn.v6.sixrooms.engine.IM.ImSendChatPicEngine;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;

/**
 * 发送聊天图片回调。
 */
final class ChatPicCallback implements ImSendChatPicEngine.CallBack {
    final IMChatActivity chatActivity;

    ChatPicCallback(IMChatActivity _context) {
        chatActivity = _context;
    }

    @Override
    public final void result(
            ImPicResultBean bean) {
        chatActivity.msgTm = bean.getTm() + "";
        chatActivity.msgMid = bean.getMid();
        chatActivity.updatePicMsgStatus(
                bean.getCmid(), 3, bean.getPic(), bean.getTm() + "",
                bean.getMid());

        if (!chatActivity.isTopSet) {
            IMChatActivity.sendRequestTwo(chatActivity);
            // The converted value is stored as both the long and the string last time before
            // setTop receives the model.
            long tm = IMChatActivity.convertTm(bean.getTm());

            chatActivity.lastModel.setTmLong(tm);
            chatActivity.lastModel.setLasttm(String.valueOf(tm));
            IMMessageLastManager.getInstance().setTop(
                    chatActivity.lastModel);
        }
    }

    @Override
    public final void handleErrorInfo(String statusCode, String errorMsg,
                                String cmid, String imgsrc) {
        // 更新imdb。
        chatActivity.updatePicMsgStatus(cmid, -1, imgsrc, "", 0);
        // Server-reported errors go through the base handler, which logs out for every code;
        // error() below only shows a toast.
        chatActivity.handleIMErrorResult(statusCode, errorMsg, chatActivity);
    }

    @Override
    public final void error(int resCode, String cmid,
                      String imgsrc) {
        // 更新imdb。
        chatActivity.updatePicMsgStatus(cmid, -1, imgsrc, "", 0);
        chatActivity.showErrorToast(resCode);
    }
}
