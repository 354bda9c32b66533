/*
 * Saves the visitor id returned to the splash screen into user info storage; a failed request
 * saves nothing and takes no other step.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.VisitorIdEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class VisitorIdCallback2 implements VisitorIdEngine.CallBack {
    final SplashActivity splashActivity;

    VisitorIdCallback2(SplashActivity activity) {
        this.splashActivity = activity;
    }

    public final void success(String vid) {
        SaveUserInfoUtils.saveVisitorId(this.splashActivity, vid);
    }

    public final void failed() {
    }
}
