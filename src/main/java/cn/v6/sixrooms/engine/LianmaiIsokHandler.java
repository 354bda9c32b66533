/*
 * Forwards the raw response string to LianmaiIsokEngine's callback without parsing it; when the
 * body is "fail" nothing is reported, so the callback only sees responses that arrived.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogUtils;

final class LianmaiIsokHandler extends Handler {
    final LianmaiIsokEngine lianmaiIsokEngine;

    LianmaiIsokHandler(LianmaiIsokEngine engine) {
        this.lianmaiIsokEngine = engine;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        String fromJson = message.getData().getString("result");
        LogUtils.i("LianMaiIsokEngine", "LianmaiIsokEngine==" + fromJson);
        if (!"fail".equals(fromJson)) {
            this.lianmaiIsokEngine.callback.result(fromJson);
        }
    }
}
