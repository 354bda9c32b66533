/*
 * Persists the welcome switch: each check change is saved at once through SaveSettingsUtils under
 * the key "welcome_switch", with no other effect on the activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.widget.CompoundButton;

import cn.v6.sixrooms.utils.SaveSettingsUtils;

final class SettingWelcomeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingWelcomeSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged( CompoundButton buttonView,
                                        boolean isChecked) {
        //记录进入提示设置
        SaveSettingsUtils.saveSettings(this.activity, "welcome_switch", isChecked);
    }
    
}
