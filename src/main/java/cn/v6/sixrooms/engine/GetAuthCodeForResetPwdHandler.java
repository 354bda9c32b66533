/*
 * Handles the response to the verification-code request for a password reset. On flag "001" the
 * content string is parsed again as a JSON object, and its uid and msg fields are copied into a
 * new HashMap for verifyCodeSucceed. Other flags go to handleErrorInfo with the raw content, and
 * "fail" becomes a network error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GetAuthCodeForResetPwdHandler extends Handler {
    final GetAuthCodeForResetPwdEngine resetPwdEngine;

    GetAuthCodeForResetPwdHandler(GetAuthCodeForResetPwdEngine engine) {
        this.resetPwdEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.i(GetAuthCodeForResetPwdEngine.TAG, "result_verifyCode==" + result);
        if ("fail".equals(result)) {
            this.resetPwdEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            LogUtils.i(GetAuthCodeForResetPwdEngine.TAG, "result_verifyCode==content" + content);
            if ("001".equals(flag)) {
                // content is itself JSON text; a missing uid or msg throws here and lands in the
                // catch as a parse error, so verifyCodeSucceed only receives maps that hold both
                // keys.
                JSONObject data = new JSONObject(content);
                String uid = data.getString("uid");
                String msg1 = data.getString("msg");
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("uid", uid);
                resultMap.put("msg", msg1);
                this.resetPwdEngine.callback.verifyCodeSucceed(resultMap);
                return;
            }
            this.resetPwdEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.resetPwdEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
