/*
 * Finishes the settings activity once the sliding menu reports it has opened, so opening the menu
 * leaves the screen.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

final class SettingMenuOpenedListener implements SlidingMenu.OnOpenedListener {
   final SettingActivity settingActivity;

   SettingMenuOpenedListener(SettingActivity activity) {
      this.settingActivity = activity;
   }

   public final void onOpened() {
      this.settingActivity.finish();
   }
}
