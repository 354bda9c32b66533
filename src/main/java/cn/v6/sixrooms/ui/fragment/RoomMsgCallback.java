/*
 * Receives system and private room messages from GetRoomMsgSysEngine and feeds them into the
 * fragment's lists. A system result is wrapped in a new RoommsgBean and passed to
 * notifyPublicDataSetChanged. A private message is forwarded only when its type ID parses to 112.
 * Both error callbacks are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine.CallBack;

/** 更新系统/私信消息列表 */
final class RoomMsgCallback implements CallBack {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * RoomMsgCallback
     * @param commonRoomFragment CommonRoomFragment
     */
    RoomMsgCallback(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void roomMsgSysResult(String msg, String typeID, String customRuid, String frID, String tm) {
        RoommsgBean privateLetterBean = new RoommsgBean();
        // The bean takes its content from typeID and its type from msg, in the order the engine
        // passes them.
        privateLetterBean.setContent(typeID);
        privateLetterBean.setFrid(frID);
        privateLetterBean.setTm(tm);
        privateLetterBean.setTypeID(msg);
        privateLetterBean.setCustomRuid(customRuid);
        fragment.notifyPublicDataSetChanged(privateLetterBean, false);
    }

    @Override
    public final void handleErrorInfo(String resultId, String msg) {
    }

    @Override
    public final void error(int resultId) {
    }

    @Override
    public final void roomPirvateMsgSysResult(RoommsgBean privateLetterBean) {
        String privateLetterType = privateLetterBean.getTypeID();
        // A null or empty type is skipped and a non-numeric type throws NumberFormatException;
        // other numeric types are dropped.
        if (!TextUtils.isEmpty(privateLetterType)) {
            int type = Integer.parseInt(privateLetterType);
            if (type == 112) {
                fragment.notifyPrivateDataSetChanged(privateLetterBean);
            }
        }
    }
}
