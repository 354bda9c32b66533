/*
 * The confirm button of the shop's recharge dialog opens RechargeActivity from the parent
 * callback's shop activity; the cancel button does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils;

final class RechargeDialogListener implements DialogUtils.DialogListener {
   final BuyItemInShopCallback parent;

   RechargeDialogListener(BuyItemInShopCallback callback) {
      this.parent = callback;
   }

   public final void positive(int dialogId) {
      this.parent.shopActivity.startActivity(new Intent(this.parent.shopActivity, RechargeActivity.class));
   }

   public final void negative(int dialogId) {
   }
}
