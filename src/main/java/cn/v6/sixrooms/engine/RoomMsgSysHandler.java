/*
 * Routes a room system-message response to one of two callbacks on GetRoomMsgSysEngine. With flag
 * "001", content that looks like an array is read and its first element examined, and only typeID
 * 102 calls roomMsgSysResult. Other content is mapped to RoommsgBean for roomPirvateMsgSysResult,
 * and non-"001" flags go to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class RoomMsgSysHandler extends Handler {
    final GetRoomMsgSysEngine roomMsgEngine;

    RoomMsgSysHandler(GetRoomMsgSysEngine engine) {
        this.roomMsgEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.i("GetRoomMsgSysEngine", "result_GetRoomMsgSysEngine==" + result);
        if ("fail".equals(result)) {
            this.roomMsgEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                RoommsgBean bean;
                // Either bracket is enough to choose the array path. Example:
                // [{"typeID":102,"content":"x","tuid":"1","trid":"2","tm":"3"}] calls
                // roomMsgSysResult("901","x","1","2","3"). A first element with any other typeID
                // returns with no callback.
                if (content.startsWith("[") || content.endsWith("]")) {
                    JSONObject json = new JSONArray(content).getJSONObject(0);
                    if (json.getInt("typeID") == 102) {
                        this.roomMsgEngine.callback.roomMsgSysResult("901", json.getString("content"), json.getString("tuid"), json.getString("trid"), json.getString("tm"));
                        return;
                    }
                    return;
                }
                // Parsing into a JSONObject first means content that is not an object throws
                // before mapping.
                bean = JsonParseUtils.json2Obj(new JSONObject(content).toString(), RoommsgBean.class);
                this.roomMsgEngine.callback.roomPirvateMsgSysResult(bean);
                return;
            }
            LogUtils.i("GetRoomMsgSysEngine", "result_GetRoomMsgSysEngine==content--" + content);
            this.roomMsgEngine.callback.handleErrorInfo(flag, content);
            return;
        } catch (Exception e) {
            this.roomMsgEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
            return;
        }
    }
}
