/*
 * Delivers the Luck Indiana game result to GameLuckIndianaResultEngine's callback. The body under
 * the Bundle's "result" key is split into flag and content. On "001" the content is mapped to
 * GameLuckIndianaResultBean and passed to result, and other flags go to handleErrorInfo. The
 * literal "fail" becomes a network error and a JSONException a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LuckIndianaResultHandler extends Handler {
    final GameLuckIndianaResultEngine resultEngine;

    LuckIndianaResultHandler(GameLuckIndianaResultEngine engine) {
        this.resultEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.e(GameLuckIndianaResultEngine.TAG, "getLuckIndianaResult" + result);
        if ("fail".equals(result)) {
            this.resultEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                // Whatever the mapper returns is passed on as is; there is no null check here,
                // unlike the exchange-rules handler.
                this.resultEngine.callback.result(JsonParseUtils.json2Obj(content, GameLuckIndianaResultBean.class));
                return;
            }
            this.resultEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.resultEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        }
    }
}
