/*
 * Click listener that starts SettingActivity's update check, returning early when
 * FastDoubleClickUtil reports a fast double click so one tap checks once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class SettingThirdClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingThirdClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        this.activity.checkUpdate();
    }
}
