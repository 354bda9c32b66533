/*
 * Closes the settings screen on click, dropping clicks that FastDoubleClickUtil flags as a fast
 * repeat so closeSetting does not run twice.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class SettingCloseClickListener implements View.OnClickListener {
   final SettingActivity settingActivity;

   SettingCloseClickListener(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void onClick(View view) {
      if(!FastDoubleClickUtil.isFastDoubleClick()) {
         this.settingActivity.closeSetting();
      }

   }
}
