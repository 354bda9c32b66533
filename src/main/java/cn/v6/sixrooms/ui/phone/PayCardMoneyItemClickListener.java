/*
 * Handles a tap on an amount in the card-payment price popup: the tapped entry becomes
 * lastSelectedBean, its content is shown and the popup closes.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.zpxcbvn.R;

/**
 * 钱数item的点击事件
 */
final class PayCardMoneyItemClickListener implements AdapterView.OnItemClickListener {
    final PayCardActivity activity;

    PayCardMoneyItemClickListener(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LinearLayout) view.findViewById(R.id.ll_item)).performClick();
        // position indexes displayedList directly, so the popup must list its entries in the same
        // order as displayedList.
        this.activity.lastSelectedBean = (PaySelectBean) this.activity.displayedList.get(position);
        this.activity.payInfoText.setText(this.activity.lastSelectedBean.getContent());
        this.activity.infoPopup.dismiss();
    }
}
