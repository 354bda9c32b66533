/*
 * Closes the withdrawals screen on click and applies the message-verify enter and exit animations;
 * overridePendingTransition follows finish so it applies to this close.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.zpxcbvn.R;

final class WithdrawalsFinishClickListener implements View.OnClickListener {
   final WithdrawalsActivity withdrawalsActivity;

   WithdrawalsFinishClickListener(WithdrawalsActivity activity) {
      this.withdrawalsActivity = activity;
   }

   public final void onClick(View view) {
      this.withdrawalsActivity.finish();
      this.withdrawalsActivity.overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
   }
}
