package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class WithdrawalsClickListener implements View.OnClickListener {
   final WithdrawalsActivity withdrawalsActivity;

   WithdrawalsClickListener(WithdrawalsActivity activity) {
      this.withdrawalsActivity = activity;
   }

   /**
    * Every tap starts a withdrawal, with no double-click filter.
    */
   public final void onClick(View view) {
      WithdrawalsActivity.doWithdrawals(this.withdrawalsActivity);
   }
}
