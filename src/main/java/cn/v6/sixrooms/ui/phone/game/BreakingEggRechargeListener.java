/*
 * Dialog callback for the egg-breaking game view that opens the recharge screen on confirm; the
 * negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

final class BreakingEggRechargeListener implements DialogUtils.DialogListener {
  final GameBreakingEggView view;

  BreakingEggRechargeListener(GameBreakingEggView view) {
    this.view = view;
  }

  @Override
  public final void negative(int which) {
  }

  @Override
  public final void positive(int which) {
    // The view's activity is both the intent context and the launcher.
    Intent intent = new Intent(view.activity, RechargeActivity.class);
    view.activity.startActivity(intent);
  }
}
