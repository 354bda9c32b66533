/*
 * Turns system messages from GetRoomMsgSysEngine into updates on the room fragment. Private
 * results go to the private list, and public fields are wrapped into a new bean for the public
 * list. Errors are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine;

final class RoomMsgSysCallback implements GetRoomMsgSysEngine.CallBack {
    final RoomBaseFragment outer;

    RoomMsgSysCallback(RoomBaseFragment fragment) {
        outer = fragment;
    }

    @Override
    public void error(int eventType) {

    }

    @Override
    public void handleErrorInfo(String code, String msg) {
    }

    @Override
    public void roomPirvateMsgSysResult(RoommsgBean roommsg) {
        String typeID = roommsg.getTypeID();
        // Only a non-empty typeID that parses to 112 updates the private list, and other types are
        // dropped. A non-numeric typeID makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(typeID)) {
            int type = Integer.parseInt(typeID);
            if (type == 112) {
                outer.notifyPrivateDataSetChanged(roommsg);

            }
        }

    }

    @Override
    public void roomMsgSysResult(String typeID, String content, String customRuid, String frid, String tm) {
        // A new bean is built from the five strings on each call, so no bean is shared between
        // messages.
        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setContent(content);
        roommsgBean.setFrid(frid);
        roommsgBean.setTm(tm);
        roommsgBean.setTypeID(typeID);
        roommsgBean.setCustomRuid(customRuid);
        outer.notifyPublicDataSetChanged(roommsgBean, false);
    }
}
