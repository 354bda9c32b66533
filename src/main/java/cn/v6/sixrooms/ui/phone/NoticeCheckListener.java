/*
 * Writes the notice switch state through Provider each time the user toggles it on the settings
 * screen, with no other action.
 */
package cn.v6.sixrooms.ui.phone;

import android.widget.CompoundButton;

import cn.v6.sixrooms.provider.Provider;

final class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingActivity settingActivity;

   NoticeCheckListener(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      Provider.writeNotice(this.settingActivity, isChecked);
   }
}
