/*
 * Decodes the Luck Indiana user response for GameLuckIndianaUserEngine's callback. Flag "001" maps
 * content to GameLuckIndianaUserBean for result, and any other flag passes flag and content to
 * handleErrorInfo. The "fail" marker reports a network error, and a body that is not JSON or lacks
 * flag or content reports a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GameLuckIndianaUserBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LuckIndianaUserHandler extends Handler {
    final GameLuckIndianaUserEngine luckIndianaUserEngine;

    LuckIndianaUserHandler(GameLuckIndianaUserEngine engine) {
        this.luckIndianaUserEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.e(GameLuckIndianaUserEngine.TAG, "luckIndianaUser" + result);
        if ("fail".equals(result)) {
            this.luckIndianaUserEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                // Only content is mapped, not the whole body, so the bean's fields come from
                // inside the content object.
                this.luckIndianaUserEngine.callback.result(JsonParseUtils.json2Obj(content, GameLuckIndianaUserBean.class));
                return;
            }
            this.luckIndianaUserEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.luckIndianaUserEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        }
    }
}
