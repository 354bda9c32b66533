/*
 * Fills the card-payment screen with the price lists from the pay-info request. Both lists are
 * stored on the activity, the first entry of cardListType0 becomes the default selection with its
 * content and message shown, and displayedList is refilled with that list. A network failure only
 * shows a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.zpxcbvn.R;

/**
 * 获取价格列表数据的回调
 */
final class PayCardInfoCallback implements PayInfoEngine.CallBack {
    final PayCardActivity activity;

    PayCardInfoCallback(PayCardActivity payCardActivity) {
        this.activity = payCardActivity;
    }

    @Override
    public final void error(int errorType) {
        this.activity.showToast(this.activity.resources.getString(R.string.tip_network_error_str));
    }

    @Override
    public final void handleResult(WrapPaySelect wrapPaySelect, String msg) {
        this.activity.cardListType0 = wrapPaySelect.getYeepayszx();
        this.activity.cardListType1 = wrapPaySelect.getYeepayunicom();
        // get(0) requires the first list to hold at least one entry.
        this.activity.lastSelectedBean = (PaySelectBean) this.activity.cardListType0.get(0);
        this.activity.payInfoText.setText(this.activity.lastSelectedBean.getContent());
        this.activity.warnInfoText.setText(((PaySelectBean) this.activity.cardListType0.get(0)).getMsg());
        this.activity.displayedList.clear();
        this.activity.displayedList.addAll(this.activity.cardListType0);
    }
}
