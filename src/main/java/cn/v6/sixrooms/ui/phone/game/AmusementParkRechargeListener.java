/*
 * Dialog callback for the amusement park game view that opens the recharge screen when the user
 * confirms; the negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

final class AmusementParkRechargeListener implements DialogUtils.DialogListener {
  final GameAmusementParkView view;

  AmusementParkRechargeListener(GameAmusementParkView view) {
    this.view = view;
  }

  @Override
  public final void negative(int which) {
  }

  @Override
  public final void positive(int which) {
    // The view's activity is both the intent context and the activity that starts the recharge
    // screen.
    Intent intent = new Intent(view.gameRoomActivity, RechargeActivity.class);
    view.gameRoomActivity.startActivity(intent);
  }
}
