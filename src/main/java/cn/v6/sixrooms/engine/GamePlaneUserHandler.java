/*
 * Handles a plane game user response and passes the requestTag given at construction back with
 * every callback, so the caller can tell which request finished. "fail" maps to error code 1006
 * and a JSONException to 1007. Flag "001" maps the whole body to ErrorBean for result, and other
 * flags go to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class GamePlaneUserHandler extends Handler {
    final GamePlaneUserEngine userEngine;
    /**
     * Value echoed unchanged into each callback call; it is not read otherwise.
     */
    final String requestTag;

    GamePlaneUserHandler(GamePlaneUserEngine engine, String requestTag) {
        this.userEngine = engine;
        this.requestTag = requestTag;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.e(GamePlaneUserEngine.TAG, "gamePlaneUser" + result);
        if ("fail".equals(result)) {
            this.userEngine.callback.error(1006, this.requestTag);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                this.userEngine.callback.result(JsonParseUtils.json2Obj(result, ErrorBean.class), this.requestTag);
                return;
            }
            this.userEngine.callback.handleErrorInfo(flag, content, this.requestTag);
        } catch (JSONException e) {
            this.userEngine.callback.error(1007, this.requestTag);
            e.printStackTrace();
        }
    }
}
