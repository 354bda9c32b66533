/*
 * Reads isAnchor and url from the content object of the contract response and calls
 * GetUserContractEngine's callback with a boolean and that URL on flag "001". Other flags go to
 * handleErrorInfo with content. The "fail" marker becomes a network error and a JSONException a
 * parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.constants.CommonInts;

final class UserContractHandler extends Handler {
    final GetUserContractEngine userContractEngine;

    UserContractHandler(GetUserContractEngine engine) {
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
            if ("001".equals(flag)) {
                JSONObject json = jsonObject.getJSONObject("content");
                // isAnchor counts as true only when it is exactly the string "1"; optString yields
                // "" for a missing key, so a missing isAnchor gives false and a missing url gives
                // an empty string.
                this.userContractEngine.callback.result(json.optString("isAnchor").equals("1"), json.optString("url"));
                return;
            }
            this.userContractEngine.callback.handleErrorInfo(flag, jsonObject.getString("content"));
        } catch (JSONException e) {
            this.userContractEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
