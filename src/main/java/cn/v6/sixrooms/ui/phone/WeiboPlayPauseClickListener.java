/*
 * Toggles play and pause for the video player and refreshes the play button after every click,
 * even when no player exists.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class WeiboPlayPauseClickListener implements View.OnClickListener {
   final WeiboVideoActivity weiboVideoActivity;

   WeiboPlayPauseClickListener(WeiboVideoActivity activity) {
      this.weiboVideoActivity = activity;
   }

   public final void onClick(View view) {
      if(this.weiboVideoActivity.player != null) {
         // State 5 pauses; states 4, 6 or 8 resume; any other state leaves the player as it is
         // while the button is still refreshed.
         if(this.weiboVideoActivity.player.getPlayerState() == 5) {
            this.weiboVideoActivity.player.pause();
            this.weiboVideoActivity.player.setPause(true);
         } else if(this.weiboVideoActivity.player.getPlayerState() == 4 || this.weiboVideoActivity.player.getPlayerState() == 6 || this.weiboVideoActivity.player.getPlayerState() == 8) {
            this.weiboVideoActivity.player.start();
            this.weiboVideoActivity.player.setPause(false);
         }
      }

      this.weiboVideoActivity.updatePlayButton();
   }
}
