/*
 * Message handler for the shop screen: a message whose what is 0 builds the views through
 * initView; all other messages are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class ShopMessageHandler extends Handler {
   final ShopActivity shopActivity;

   ShopMessageHandler(ShopActivity activity) {
      this.shopActivity = activity;
   }

   public final void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         this.shopActivity.initView();
      default:
      }
   }
}
