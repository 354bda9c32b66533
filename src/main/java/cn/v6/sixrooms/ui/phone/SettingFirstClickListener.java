/*
 * Click listener that calls SettingActivity's callHotline, dropping clicks that
 * FastDoubleClickUtil reports as fast double clicks so one tap acts once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class SettingFirstClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFirstClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.callHotline();
        }
    }
}
