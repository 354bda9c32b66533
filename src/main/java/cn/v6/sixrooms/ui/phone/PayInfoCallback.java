/*
 * Shows the text that PayInfoEngine returns as its second argument in RechargeActivity's
 * payInfoText; the WrapPaySelect result and every error code are ignored, so the text stays as it
 * was on failure.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;

final class PayInfoCallback implements PayInfoEngine.CallBack {
    PayInfoCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public final void handleResult(WrapPaySelect result, String retain1) {
        activity.payInfoText.setText(retain1);
    }

    public final void error(int errCode) {
    }

    final RechargeActivity activity;
}
