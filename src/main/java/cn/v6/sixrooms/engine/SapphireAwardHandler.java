/*
 * Reports the outcome of a sapphire award request to GameSapphireAwardEngine's callback and hands
 * back the award ids given at construction. Flag "001" maps the entire response body to ErrorBean.
 * Other flags go to handleErrorInfo, "fail" to a network error, and malformed JSON to a parse
 * error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SapphireAwardHandler extends Handler {
    /**
     * Array supplied by the engine and passed back unchanged with each successful result; it is
     * not read here.
     */
    final int[] awardIds;
    final GameSapphireAwardEngine sapphireEngine;

    SapphireAwardHandler(GameSapphireAwardEngine engine, int[] ids) {
        this.sapphireEngine = engine;
        this.awardIds = ids;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.e(GameSapphireAwardEngine.TAG, "sapphireAward" + result);
        if ("fail".equals(result)) {
            this.sapphireEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                this.sapphireEngine.callback.result(JsonParseUtils.json2Obj(result, ErrorBean.class), this.awardIds);
                return;
            }
            this.sapphireEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.sapphireEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        }
    }
}
