/*
 * Builds a NewDynamicInfoBean from the new-activity response and passes it to
 * GetNewDynamicEngine's callback. Only flag "001" produces a result. The "fail" marker gives the
 * network-error code, and every other outcome, including a non-"001" flag, is reported through
 * error with the parse-error code.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.NewDynamicInfoBean;
import cn.v6.sixrooms.constants.CommonInts;

import org.json.JSONException;
import org.json.JSONObject;

final class NewDynamicHandler extends Handler {
    final GetNewDynamicEngine newDynamicEngine;

    NewDynamicHandler(GetNewDynamicEngine newDynamicEngine) {
        this.newDynamicEngine = newDynamicEngine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String fromJson = msg.getData().getString("result");
        if ("fail".equals(fromJson)) {
            this.newDynamicEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(fromJson);
            if ("001".equals(jsonObject.getString("flag"))) {
                // content must be a JSON object here; if it is missing or of another type,
                // getJSONObject throws into the catch.
                JSONObject json = jsonObject.getJSONObject("content");
                NewDynamicInfoBean newDynamicInfoBean = new NewDynamicInfoBean();
                // The opt getters fall back to 0 for missing numbers and an empty string for a
                // missing pic, so absent fields never fail the request.
                newDynamicInfoBean.setCom(json.optInt("com"));
                newDynamicInfoBean.setMsg(json.optInt("msg"));
                newDynamicInfoBean.setNewfans(json.optInt("newfans"));
                newDynamicInfoBean.setPic(json.optString("pic"));
                this.newDynamicEngine.callback.result(newDynamicInfoBean);
                return;
            }
            this.newDynamicEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
        } catch (JSONException e) {
            this.newDynamicEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
