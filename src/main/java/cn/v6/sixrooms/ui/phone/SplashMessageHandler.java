/*
 * Handler for the splash screen: a message whose what is 1001 sends the activity to the main page;
 * any other message is ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class SplashMessageHandler extends Handler {
   final SplashActivity splashActivity;

   SplashMessageHandler(SplashActivity activity) {
      this.splashActivity = activity;
   }

   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1001:
         SplashActivity.enterMainPage(this.splashActivity);
      default:
      }
   }
}
