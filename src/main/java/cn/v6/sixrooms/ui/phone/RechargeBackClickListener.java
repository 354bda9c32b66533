/*
 * Closes RechargeActivity on any click of the view it is attached to.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class RechargeBackClickListener implements View.OnClickListener {
    RechargeBackClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final RechargeActivity activity;
}
