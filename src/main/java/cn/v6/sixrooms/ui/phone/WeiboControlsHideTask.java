/*
 * Delayed task that hides the video controls only if the title bar is still visible when it runs
 * (0 is View.VISIBLE).
 */
package cn.v6.sixrooms.ui.phone;

final class WeiboControlsHideTask implements Runnable {
   final WeiboVideoPlayerCallback owner;

   WeiboControlsHideTask(WeiboVideoPlayerCallback callback) {
      this.owner = callback;
   }

   public final void run() {
      if(this.owner.weiboVideoActivity.titleBarLayout.getVisibility() == 0) {
         this.owner.weiboVideoActivity.hideControls();
      }

   }
}
