/*
 * Reads a follow-status response and reports it to IsFollowEngine's callback as a boolean. With
 * flag "001", content "1" gives true and "0" gives false; any other content produces no callback
 * at all. Non-"001" flags go to handleErrorInfo, "fail" to a network error, and malformed JSON to
 * a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class IsFollowHandler extends Handler {
    final IsFollowEngine isFollowEngine;

    IsFollowHandler(IsFollowEngine engine) {
        this.isFollowEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.i("IsFollowEngine", "result_IsFollowEngine==" + result);
        if ("fail".equals(result)) {
            this.isFollowEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            // The flag is checked first, so content is treated as a follow state only on success;
            // for example, flag "001" with content "1" calls result(true).
            if (!"001".equals(flag)) {
                this.isFollowEngine.callback.handleErrorInfo(flag, content);
            } else if ("0".equals(content)) {
                this.isFollowEngine.callback.result(false);
            } else if ("1".equals(content)) {
                this.isFollowEngine.callback.result(true);
            }
        } catch (JSONException e) {
            this.isFollowEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        }
    }
}
