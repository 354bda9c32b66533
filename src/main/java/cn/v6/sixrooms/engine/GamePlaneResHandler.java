/*
 * Decodes the plane game's end result and hands it to GamePlaneResEngine's callback. On flag "001"
 * it walks content.content to a game object and a users object. Gson turns users into a Map using
 * the type from GamePlaneUserTypeToken, and game's gid and outer plus that map build a
 * GamePlaneEndBean. Other flags go to handleErrorInfo, and a JSONException from any missing key
 * becomes a parse error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GamePlaneResHandler extends Handler {
    final GamePlaneResEngine gamePlaneResEngine;

    GamePlaneResHandler(GamePlaneResEngine engine) {
        this.gamePlaneResEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.e(GamePlaneResEngine.TAG, "gamePlaneRes" + result);
        if ("fail".equals(result)) {
            this.gamePlaneResEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("flag");
            // Read as a string so it can be given to handleErrorInfo; on success the same key is
            // read again below as an object.
            String content = jsonObject.getString("content");
            if ("001".equals(flag)) {
                // The payload sits two levels deep: the top-level content holds its own content
                // object.
                JSONObject objs = jsonObject.getJSONObject("content").getJSONObject("content");
                JSONObject gameJson = objs.getJSONObject("game");
                JSONObject usersJson = objs.getJSONObject("users");
                Map usersMap = (Map) new Gson().fromJson(usersJson.toString(), new GamePlaneUserTypeToken(this).getType());
                GamePlaneEndBean bean = new GamePlaneEndBean(gameJson.getString("gid"), gameJson.getString("outer"), usersMap);
                this.gamePlaneResEngine.callback.result(bean);
                return;
            }
            this.gamePlaneResEngine.callback.handleErrorInfo(flag, content);
        } catch (JSONException e) {
            this.gamePlaneResEngine.callback.error(CommonInts.JSON_PARSE_ERROE);
            e.printStackTrace();
        }
    }
}
