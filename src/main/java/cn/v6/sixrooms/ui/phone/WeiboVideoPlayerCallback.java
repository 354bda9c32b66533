/*
 * Receives player events for WeiboVideoActivity and mirrors them in its views: playback while
 * preparing resets to the start and schedules the controls to hide, duration and time reports
 * update the clock, and a retry error shows a message and closes the screen. Both error callbacks
 * are empty.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.listener.VideoPlayerCallback;

final class WeiboVideoPlayerCallback implements VideoPlayerCallback {
   final WeiboVideoActivity weiboVideoActivity;

   WeiboVideoPlayerCallback(WeiboVideoActivity activity) {
      this.weiboVideoActivity = activity;
   }

   public final void playing() {
      // Only while isPreparing, the player is seeked to 0 and a hide task is posted to run after
      // 5000 ms, then onPrepared is called.
      if(this.weiboVideoActivity.isPreparing) {
         if(this.weiboVideoActivity.player != null) {
            this.weiboVideoActivity.player.seek(0, System.currentTimeMillis());
         }

         this.weiboVideoActivity.handler.postDelayed(new WeiboControlsHideTask(this), 5000L);
         WeiboVideoActivity.onPrepared(this.weiboVideoActivity);
      }

      // Visibility 0 is VISIBLE and 8 is GONE; both preparing views are hidden on every playing
      // report.
      if(this.weiboVideoActivity.prepareLayout.getVisibility() == 0) {
         this.weiboVideoActivity.prepareLayout.setVisibility(8);
      }

      if(this.weiboVideoActivity.prepareProgress.getVisibility() == 0) {
         this.weiboVideoActivity.prepareProgress.setVisibility(8);
      }

   }

   public final void overTime() {
      if(this.weiboVideoActivity.prepareLayout.getVisibility() == 8) {
         this.weiboVideoActivity.prepareLayout.setVisibility(0);
      }

      this.weiboVideoActivity.showMessage("播放完毕..稍后为您重新播放...");
   }

   public final void reportDuration(int duration) {
      this.weiboVideoActivity.setDuration(duration);
      this.weiboVideoActivity.updatePlayButton();
   }

   public final void reportCurrentTime(int currentTime) {
      if(this.weiboVideoActivity.player != null) {
         // A remembered last position, when the player has one, is shown instead of the reported
         // time.
         this.weiboVideoActivity.setCurrentTime(this.weiboVideoActivity.player.isHasLastPosition()?this.weiboVideoActivity.player.getLastPosition():currentTime);
         this.weiboVideoActivity.updateClock();
      }

   }

   public final void handleErrorInfo(String errorCode, String errorMessage) {
   }

   public final void error(int errorCode) {
   }

   public final void retryError() {
      this.weiboVideoActivity.showMessage("视频找不到了..555.");
      this.weiboVideoActivity.finish();
   }

   public final void reGetPlayUrl() {
      // The spinner is shown only outside the preparing phase and only if it is currently gone.
      if(!this.weiboVideoActivity.isPreparing && this.weiboVideoActivity.prepareProgress.getVisibility() == 8) {
         this.weiboVideoActivity.prepareProgress.setVisibility(0);
      }

   }
}
