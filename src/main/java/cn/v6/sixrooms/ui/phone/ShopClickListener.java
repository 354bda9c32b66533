/*
 * Forwards each click on the attached view to ShopActivity.handleViewClick, which receives only
 * the activity, not the view.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class ShopClickListener implements View.OnClickListener {
   final ShopActivity shopActivity;

   ShopClickListener(ShopActivity activity) {
      this.shopActivity = activity;
   }

   public final void onClick(View view) {
      ShopActivity.handleViewClick(this.shopActivity);
   }
}
