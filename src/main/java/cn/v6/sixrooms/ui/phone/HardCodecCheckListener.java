/*
 * Saves the hardware-codec switch state into settings under the key hard_codec each time the
 * switch is toggled, with no other checks.
 */
package cn.v6.sixrooms.ui.phone;

import android.widget.CompoundButton;

import cn.v6.sixrooms.utils.SaveSettingsUtils;

final class HardCodecCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingActivity settingActivity;

   HardCodecCheckListener(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      SaveSettingsUtils.saveSettings(this.settingActivity, "hard_codec", isChecked);
   }
}
