/*
 * Closes the video screen by finishing WeiboVideoActivity on any click on the attached view.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class WeiboVideoCloseClickListener implements View.OnClickListener {
   final WeiboVideoActivity weiboVideoActivity;

   WeiboVideoCloseClickListener(WeiboVideoActivity activity) {
      this.weiboVideoActivity = activity;
   }

   public final void onClick(View view) {
      this.weiboVideoActivity.finish();
   }
}
