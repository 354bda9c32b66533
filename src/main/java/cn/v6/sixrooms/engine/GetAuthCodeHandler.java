/*
 * Reports the outcome of a verification-code request to GetAuthCodeEngine's callback. "fail"
 * becomes a network error, and flag "001" passes the content string to verifyCodeSucceed. Other
 * flags go to handleErrorInfo, and bodies that cannot be parsed become a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class GetAuthCodeHandler extends Handler {
    final GetAuthCodeEngine authCodeEngine;

    GetAuthCodeHandler(GetAuthCodeEngine engine) {
        this.authCodeEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.i(GetAuthCodeEngine.TAG, "result_verifyCode==" + result);
        if ("fail".equals(result)) {
            this.authCodeEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            LogUtils.i(GetAuthCodeEngine.TAG, "result_verifyCode==content" + content);
            if ("001".equals(flag)) {
                // Content is forwarded as raw text and not decoded, unlike the password-reset
                // variant that splits it into uid and msg.
                this.authCodeEngine.callback.verifyCodeSucceed(content);
                return;
            }
            this.authCodeEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.authCodeEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
