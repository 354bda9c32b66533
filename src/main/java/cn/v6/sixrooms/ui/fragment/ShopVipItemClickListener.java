/*
 * Opens a purchase confirmation when a VIP shop list item is tapped. The tapped ItemDetails
 * supplies the dialog text and the tid, and a ShopBuyDialogListener carrying that tid performs the
 * buy if confirmed.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

final class ShopVipItemClickListener implements AdapterView.OnItemClickListener {
    final ShopVipFragment fragment;

    ShopVipItemClickListener(ShopVipFragment shopVipFragment) {
        this.fragment = shopVipFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopItemBean.Item.ItemDetails item = (ShopItemBean.Item.ItemDetails) parent.getItemAtPosition(position);
        DialogUtils dialogUtils = new DialogUtils(this.fragment.activity);
        String string = this.fragment.getResources().getString(R.string.shop_dialog_title);
        // The content format gets three values in this order: the fragment title, item.getD() and
        // item.getC().
        String format = String.format(this.fragment.getResources().getString(R.string.shop_dialog_content), new Object[]{this.fragment.title, item.getD(), item.getC()});
        String string2 = this.fragment.getResources().getString(R.string.shop_dialog_ok);
        String string3 = this.fragment.getResources().getString(R.string.shop_dialog_cancel);
        String tid = item.getTid();
        ShopBuyDialogListener shopBuyDialogListener = new ShopBuyDialogListener(this, tid);
        // Cancel text goes in the fourth argument and OK text in the fifth; the dialog is stored
        // in fragment.dialog, replacing any earlier reference.
        this.fragment.dialog = dialogUtils.createConfirmDialog(1, string, format, string3, string2, shopBuyDialogListener);
        this.fragment.dialog.show();
    }
}
