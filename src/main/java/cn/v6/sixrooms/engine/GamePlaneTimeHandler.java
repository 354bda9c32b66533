/*
 * Maps the plane game timing response to GamePlaneTimeBean for GamePlaneTimeEngine's callback, and
 * reports the "fail" marker as a network error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GamePlaneTimeBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

final class GamePlaneTimeHandler extends Handler {
    final GamePlaneTimeEngine gamePlaneTimeEngine;

    GamePlaneTimeHandler(GamePlaneTimeEngine engine) {
        this.gamePlaneTimeEngine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        LogUtils.e(GamePlaneTimeEngine.TAG, "gamePlaneTime" + result);
        if ("fail".equals(result)) {
            this.gamePlaneTimeEngine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        // Unlike the sibling handlers there is no flag check here: the whole body, not its content
        // field, is mapped, and the mapper's output goes straight to result.
        GamePlaneTimeBean bean = JsonParseUtils.json2Obj(result, GamePlaneTimeBean.class);
        this.gamePlaneTimeEngine.callback.result(bean);
    }
}
