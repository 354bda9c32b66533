package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class WithdrawalsClickListener implements View.OnClickListener {
   final WithdrawalsActivity withdrawalsActivity;

   WithdrawalsClickListener(WithdrawalsActivity activity) {
      this.withdrawalsActivity = activity;
   }

   /**
    * The title bar's back: steps back through the page history, and leaves on the first page.
    */
   public final void onClick(View view) {
      this.withdrawalsActivity.goBackOrFinish(true);
   }
}
