/*
 * Opens account security from settings on click, dropping clicks that FastDoubleClickUtil flags as
 * fast repeats so the screen is not opened twice.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class SettingSecondClickListener2 implements View.OnClickListener {
   final SettingActivity settingActivity;

   SettingSecondClickListener2(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void onClick(View view) {
      if(!FastDoubleClickUtil.isFastDoubleClick()) {
         this.settingActivity.openAccountSecurity();
      }

   }
}
