/*
 * Decodes the same way as IsFollowHandler and also feeds IsFollowEngine's callback. When flag is
 * "001", content "1" means true and "0" means false. Error flags go to handleErrorInfo, the "fail"
 * string to a network error, and bad JSON to a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class IsFollowResultHandler extends Handler {
    final IsFollowEngine isFollowEngine;

    IsFollowResultHandler(IsFollowEngine engine) {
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
            // Content values other than "0" and "1" fall through every branch, so no callback runs
            // for them.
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
