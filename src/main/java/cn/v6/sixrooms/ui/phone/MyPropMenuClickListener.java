/*
 * Opens the prop screen's sliding menu when the attached view is clicked, through the activity's
 * getSlidingMenu.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 显示侧边栏
final class MyPropMenuClickListener implements View.OnClickListener {
    final MyPropActivity activity;

    MyPropMenuClickListener(MyPropActivity myPropActivity) {
        this.activity = myPropActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.getSlidingMenu().showMenu();
    }
}
