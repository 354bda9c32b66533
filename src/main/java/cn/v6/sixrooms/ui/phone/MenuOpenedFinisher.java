/*
 * Finishes PersonalActivity as soon as its sliding menu reports it has opened, so opening the menu
 * leaves the screen.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

final class MenuOpenedFinisher implements SlidingMenu.OnOpenedListener {
    MenuOpenedFinisher(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void onOpened() {
        activity.finish();
    }

    final PersonalActivity activity;
}
