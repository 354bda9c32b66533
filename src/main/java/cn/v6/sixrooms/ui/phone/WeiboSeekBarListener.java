/*
 * Turns seek-bar drags into player seeks: progress is in seconds and stored as milliseconds, time
 * labels follow user drags, and releasing the bar seeks and shows the preparing spinner.
 */
package cn.v6.sixrooms.ui.phone;

import android.widget.SeekBar;

import cn.v6.sixrooms.utils.DateUtil;

final class WeiboSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final WeiboVideoActivity weiboVideoActivity;
   private int seekPosition;

   WeiboSeekBarListener(WeiboVideoActivity activity) {
      this.weiboVideoActivity = activity;
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
      if(this.weiboVideoActivity.player != null) {
         // seekPosition holds whatever onStartTrackingTouch or the last user progress change set;
         // e.g. progress 75 seeks to 75000 ms.
         this.weiboVideoActivity.player.seek(this.seekPosition, System.currentTimeMillis());
         // 8 is View.GONE and 0 is View.VISIBLE, so the spinner is made visible after seeking only
         // if it was gone.
         if(this.weiboVideoActivity.prepareProgress.getVisibility() == 8) {
            this.weiboVideoActivity.prepareProgress.setVisibility(0);
         }
      }

   }

   /**
    * Reset on each touch to the current progress, so a drag with no user progress change keeps the position.
    */
   public final void onStartTrackingTouch(SeekBar seekBar) {
      this.seekPosition = seekBar.getProgress() * 1000;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(fromUser) {
         this.seekPosition = progress * 1000;
         this.weiboVideoActivity.overlayTimeView.setText(DateUtil.millisToString(this.seekPosition));
         this.weiboVideoActivity.seekToTimeView.setText(DateUtil.millisToString(this.seekPosition));
      }

   }
}
