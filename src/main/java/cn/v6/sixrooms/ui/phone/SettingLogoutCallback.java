/*
 * Receives the outcome of the logout request made from settings, but all three methods are empty,
 * so no reply changes the settings screen.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.LogoutEngine;

final class SettingLogoutCallback implements LogoutEngine.CallBack {
   final SettingActivity settingActivity;

   SettingLogoutCallback(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void result(String flag, String content) {
   }

   public final void handleErrorInfo(String errorCode, String errorMessage) {
   }

   public final void error(int errorCode) {
   }
}
