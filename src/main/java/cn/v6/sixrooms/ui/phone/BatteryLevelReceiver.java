/*
 * Receives battery broadcasts and sets the video player's battery icon to one of six images chosen
 * by charge percentage.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.v6.zpxcbvn.R;

final class BatteryLevelReceiver extends BroadcastReceiver {
   final WeiboVideoActivity weiboVideoActivity;

   BatteryLevelReceiver(WeiboVideoActivity activity) {
      this.weiboVideoActivity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      // Multiplying before dividing keeps integer precision; e.g. level 37 with scale 50 gives 74,
      // which falls in the over-50 band and shows the 75 icon.
      int level = intent.getExtras().getInt("level") * 100 / intent.getExtras().getInt("scale");
      if(level > 75) {
         this.weiboVideoActivity.batteryIcon.setImageResource(R.drawable.rs_player_battery_100);
      } else if(level > 50) {
         this.weiboVideoActivity.batteryIcon.setImageResource(R.drawable.rs_player_battery_75);
      } else if(level > 25) {
         this.weiboVideoActivity.batteryIcon.setImageResource(R.drawable.rs_player_battery_50);
      } else if(level > 10) {
         this.weiboVideoActivity.batteryIcon.setImageResource(R.drawable.rs_player_battery_25);
      } else if(level > 1) {
         this.weiboVideoActivity.batteryIcon.setImageResource(R.drawable.rs_player_battery_10);
      } else {
         // Reached at 1 percent or lower, zero included.
         this.weiboVideoActivity.batteryIcon.setImageResource(R.drawable.rs_player_battery_0);
      }

   }
}
