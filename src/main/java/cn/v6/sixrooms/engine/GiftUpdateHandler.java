/*
 * Decodes a gift-update response for GiftUpdateEngine's callback. On flag "001" the content may be
 * a JSON array or a single object, and Gson's JsonParser decides which. An array is read as
 * List<GiftUpdateBean> through GiftUpdateListTypeToken, and only its first element is reported.
 * Other content is mapped directly, and other flags go to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GiftUpdateBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GiftUpdateHandler extends Handler {
    final GiftUpdateEngine giftUpdateEngine;

    GiftUpdateHandler(GiftUpdateEngine engine) {
        this.giftUpdateEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            this.giftUpdateEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String flag = jsonObject.getString("flag");
                String content = jsonObject.getString("content");
                if ("001".equals(flag)) {
                    JsonParser parser = new JsonParser();
                    // Content is parsed once only to inspect its shape; the real mapping happens
                    // in the chosen branch. Example: "[{...},{...}]" gives a two-item list, and
                    // result receives item 0.
                    if (parser.parse(content).isJsonArray()) //是否是一个JSONArry
                    {
                        Gson gson = new Gson();
                        List<GiftUpdateBean> sets = gson.fromJson(content, new GiftUpdateListTypeToken(this).getType());
                        // An empty array is reported through error with the network-error code,
                        // not through result.
                        if (sets.size() == 0) {
                            this.giftUpdateEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
                            return;
                        } else {
                        this.giftUpdateEngine.callback.result(sets.get(0));
                        return;
                        }
                    }else {
                        // Non-array content is read again from jsonObject and mapped to a single
                        // bean.
                        GiftUpdateBean giftUpdateBean = JsonParseUtils.json2Obj(jsonObject.getString("content"), GiftUpdateBean.class);
                        this.giftUpdateEngine.callback.result(giftUpdateBean);
                        return;
                    }
                }
                    this.giftUpdateEngine.callback.handleErrorInfo(flag, content);
            } catch (JSONException e) {
                this.giftUpdateEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
                e.printStackTrace();
            }
        }
    }
}
