/*
 * Opens the card-payment screen's menu through the activity's showMenu whenever the attached view
 * is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 展开菜单
final class PayCardMenuClickListener implements View.OnClickListener {
    final PayCardActivity activity;

    PayCardMenuClickListener(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showMenu();
    }
}
