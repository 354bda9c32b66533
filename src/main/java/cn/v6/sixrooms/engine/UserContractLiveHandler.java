/*
 * Interprets the live-contract response for GetUserContractEngine's callback. Flags "408" and
 * "409" with JSON content call resultOFLive with the content object's url, its indented contents
 * text, and a label string that differs between the two flags. Every other non-"001" flag, and 408
 * or 409 with non-JSON content, goes to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UserContractLiveHandler extends Handler {
    final GetUserContractEngine userContractEngine;

    UserContractLiveHandler(GetUserContractEngine engine) {
        this.userContractEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            this.userContractEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            // Success sends no callback at all.
            if ("001".equals(flag)) {
                return;
            }
            if ("408".equals(flag) || "409".equals(flag)) {
                // isJson decides whether content can be read as an object; if it cannot, the flag
                // is handled like any other error flag.
                if (JsonParseUtils.isJson(content)) {
                    JSONObject json = new JSONObject(content);
                    String contents = json.optString("contents");
                    String url = json.optString("url");
                    // A 408 or 409 without a url is reported as a parse error and not shown.
                    if (TextUtils.isEmpty(url)) {
                        this.userContractEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
                        return;
                    } else if ("408".equals(flag)) {
                        // contents is trimmed and then prefixed with two ideographic spaces
                        // (U+3000).
                        this.userContractEngine.callback.resultOFLive(url, "\u3000\u3000" + contents.trim(), "立即签约");
                        return;
                    } else if ("409".equals(flag)) {
                        this.userContractEngine.callback.resultOFLive(url, "\u3000\u3000" + contents.trim(), "立即修改");
                        return;
                    } else {
                        return;
                    }
                }
                this.userContractEngine.callback.handleErrorInfo(flag, content);
                return;
            }
            this.userContractEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.userContractEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
