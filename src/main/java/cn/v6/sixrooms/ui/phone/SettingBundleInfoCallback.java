/*
 * Stores the phone-binding state reported for the settings screen and then redraws it; both error
 * callbacks are empty.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.BundleInfoEngine;

final class SettingBundleInfoCallback implements BundleInfoEngine.CallBack {
   final SettingActivity settingActivity;

   SettingBundleInfoCallback(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void handleErrorInfo(String errorCode, String errorMessage) {
   }

   public final void error(int errorCode) {
   }

   public final void bundleInfo(String status, String phone, String info) {
      // info is stored whatever the status; a status other than 0 or 1 leaves isBound and
      // boundPhone unchanged, but the binding view is still updated.
      this.settingActivity.needPassword = info;
      if("0".equals(status)) {
         this.settingActivity.isBound = false;
      } else if("1".equals(status)) {
         this.settingActivity.isBound = true;
         this.settingActivity.boundPhone = phone;
      }

      this.settingActivity.updateBindState();
   }
}
