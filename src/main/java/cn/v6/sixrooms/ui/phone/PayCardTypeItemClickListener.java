/*
 * Switches the payment type on the card-payment screen. A tap on the type already selected only
 * closes the popup. Otherwise the tapped entry becomes selectedPayBean and the warning shows the
 * first message of the matching price list. When the amount adapter exists, displayedList is also
 * swapped to that list and its first entry becomes the selected amount.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.zpxcbvn.R;

/**
 * 支付方式的点击事件
 */
final class PayCardTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PayCardActivity activity;

    PayCardTypeItemClickListener(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LinearLayout) view.findViewById(R.id.ll_item)).performClick();
        // Types are compared by id, so a tap on the current type returns early and leaves the
        // lists untouched.
        if (this.activity.selectedPayBean.getId() == ((PaySelectBean) this.activity.mobileList.get(position)).getId()) {
            this.activity.supplyPopup.dismiss();
            return;
        }
        this.activity.selectedPayBean = (PaySelectBean) this.activity.mobileList.get(position);
        // Id 0 reads its warning from cardListType0 and any other id reads it from cardListType1;
        // only the second branch turns a null message into an empty string.
        if (this.activity.selectedPayBean.getId() == 0) {
            if (!(this.activity.cardListType0 == null || this.activity.cardListType0.get(0) == null)) {
                PayCardActivity payCardActivity = this.activity;
                String msg = ((PaySelectBean) this.activity.cardListType0.get(0)).getMsg();
                payCardActivity.warnInfoText.setText(msg);
            }
        } else if (!(this.activity.cardListType1 == null || this.activity.cardListType1.get(0) == null)) {
            PayCardActivity payCardActivity2 = this.activity;
            String msg2 = ((PaySelectBean) this.activity.cardListType1.get(0)).getMsg();
            if (msg2 == null) {
                msg2 = "";
            }
            payCardActivity2.warnInfoText.setText(msg2);
        }
        this.activity.supplyContentText.setText(this.activity.selectedPayBean.getContent());
        if (this.activity.infoAdapter != null) {
            // Example: going from id 0 to id 1 replaces displayedList with cardListType1,
            // refreshes the adapter and selects its first entry. An id other than 0 or 1 leaves
            // displayedList unchanged but still resets the selection to its first entry.
            if (this.activity.selectedPayBean.getId() == 0) {
                this.activity.displayedList.clear();
                this.activity.displayedList.addAll(this.activity.cardListType0);
                this.activity.infoAdapter.notifyDataSetChanged();
            } else if (this.activity.selectedPayBean.getId() == 1) {
                this.activity.displayedList.clear();
                this.activity.displayedList.addAll(this.activity.cardListType1);
                this.activity.infoAdapter.notifyDataSetChanged();
            }
            this.activity.lastSelectedBean = (PaySelectBean) this.activity.displayedList.get(0);
            this.activity.payInfoText.setText(this.activity.lastSelectedBean.getContent());
        }
        this.activity.supplyPopup.dismiss();
    }
}
