/*
 * Opens AlipayActivity's menu through showMenu on any click of the attached view.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    ShowMenuClickListener(AlipayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showMenu();
    }

    final AlipayActivity activity;
}
