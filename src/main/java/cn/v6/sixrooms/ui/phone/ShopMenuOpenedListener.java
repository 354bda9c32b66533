/*
 * Finishes the shop activity as soon as the sliding menu reports it has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

final class ShopMenuOpenedListener implements SlidingMenu.OnOpenedListener {
   final ShopActivity shopActivity;

   ShopMenuOpenedListener(ShopActivity activity) {
      this.shopActivity = activity;
   }

   public final void onOpened() {
      this.shopActivity.finish();
   }
}
