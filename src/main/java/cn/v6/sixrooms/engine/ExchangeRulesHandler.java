/*
 * Turns the response to the exchange-rules request into calls on the owning engine's callback. The
 * body arrives in the message Bundle under "result". The literal "fail" means the network step
 * failed. Flag "001" means success, and its content is mapped to ExchangeRulesBean. Any other flag
 * is passed on to handleErrorInfo with the content.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeRulesHandler extends Handler {
    /**
     * Engine whose callback receives every outcome; each path dereferences callback, so it must be
     * set before a message is handled.
     */
    final GetExchangeBean6ToCoin6RulesEngine rulesEngine;

    ExchangeRulesHandler(GetExchangeBean6ToCoin6RulesEngine engine) {
        this.rulesEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            this.rulesEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                LogUtils.d("sample_result", result);
                ExchangeRulesBean bean = JsonParseUtils.json2Obj(content, ExchangeRulesBean.class);
                // A null from the mapper is reported as a parse error instead of being passed to
                // success.
                if (bean == null) {
                    this.rulesEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
                    return;
                } else {
                    this.rulesEngine.callback.success(bean);
                    return;
                }
            }
            this.rulesEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.rulesEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        }
    }
}
