/*
 * Starts the mobile payment activity for the chosen amount when the pay button is clicked, passing
 * the selected price entry and the payment type id.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 点击立即支付
final class PayCardPayClickListener implements View.OnClickListener {
    final PayCardActivity activity;

    PayCardPayClickListener(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until an amount is selected. selectedPayBean is read without a check, so
        // it must already be set.
        if (this.activity.lastSelectedBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("curSelectedMoney", this.activity.lastSelectedBean);
            bundle.putInt("id", this.activity.selectedPayBean.getId());
            Intent intent = new Intent(this.activity, MobilePayActivity.class);
            intent.putExtras(bundle);
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
