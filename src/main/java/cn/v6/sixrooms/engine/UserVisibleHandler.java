/*
 * Passes the content of a user-visibility response, as raw text, to GetUserVisibleEngine's
 * callback when flag is "001", and to handleErrorInfo otherwise. The "fail" marker reports a
 * network error, and malformed JSON reports a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UserVisibleHandler extends Handler {
    final GetUserVisibleEngine userVisibleEngine;

    UserVisibleHandler(GetUserVisibleEngine engine) {
        this.userVisibleEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        LogUtils.d("getUserInvible", result);
        if (result.equals("fail")) {
            this.userVisibleEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String flag = jsonObject.getString("flag");
                if (flag.equals("001")) {
                    this.userVisibleEngine.callback.result(jsonObject.getString("content"));
                } else {
                    this.userVisibleEngine.callback.handleErrorInfo(flag, jsonObject.getString("content"));
                }
            } catch (JSONException e) {
                this.userVisibleEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
                e.printStackTrace();
            }
        }
        // Called last rather than first; Handler's own handleMessage does nothing, so the order
        // has no effect.
        super.handleMessage(msg);
    }
}
