/*
 * Stores the visibility value returned for the user in the settings activity's userStatus and
 * refreshes the online-state text; error replies change nothing on screen.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.GetUserVisibleEngine;

final class SettingUserVisibleCallback implements GetUserVisibleEngine.CallBack {
   final SettingActivity settingActivity;

   SettingUserVisibleCallback(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void result(String visible) {
      this.settingActivity.userStatus = visible;
      this.settingActivity.updateOnlineStateText();
   }

   public final void handleErrorInfo(String errorCode, String errorMessage) {
   }

   public final void error(int errorCode) {
   }
}
