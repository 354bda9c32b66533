/*
 * Handles the result of a shop purchase for ShopActivity. On success it reports the purchase and
 * requests fresh user info; on any failure it hides the loading screen and shows a dialog. Error
 * code 105 instead offers a confirm dialog whose confirm button can open the recharge screen.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.BuyItemInShopEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

final class BuyItemInShopCallback implements BuyItemInShopEngine.CallBack {
   final ShopActivity shopActivity;

   BuyItemInShopCallback(ShopActivity activity) {
      this.shopActivity = activity;
   }

   public final void result(String content) {
      ShopActivity.onBuySuccess(this.shopActivity);
      // Unlike the failure paths, success leaves the loading screen up while user info is fetched
      // again with the saved encrypted password.
      this.shopActivity.userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this.shopActivity), "");
   }

   public final void netWorkFail() {
      this.shopActivity.hideLoadingScreen();
      (new DialogUtils(this.shopActivity)).createDiaglog(this.shopActivity.getString(R.string.tip_network_error_title)).show();
   }

   public final void handleErrorInfo(String errorCode, String errorMessage) {
      this.shopActivity.hideLoadingScreen();
      // Code 105 gets a confirm dialog with id 1 handled by RechargeDialogListener; every other
      // code goes to the activity's generic error handling.
      if("105".equals(errorCode)) {
         DialogUtils dialogUtils = new DialogUtils(this.shopActivity);
         String title = this.shopActivity.getResources().getString(R.string.tip_show_tip_title);
         String chargeText = this.shopActivity.getResources().getString(R.string.guard_charge_now);
         String cancelText = this.shopActivity.getResources().getString(R.string.shop_dialog_cancel);
         dialogUtils.createConfirmDialog(1, title, errorMessage, cancelText, chargeText, new RechargeDialogListener(this)).show();
      } else {
         this.shopActivity.handleErrorResult(errorCode, errorMessage, this.shopActivity);
      }

   }

   public final void error(int errorCode) {
      this.shopActivity.hideLoadingScreen();
      (new DialogUtils(this.shopActivity)).createDiaglog(this.shopActivity.getErrorCodeString(errorCode)).show();
   }
}
