/*
 * Dialog callback that starts the recharge screen from the page's activity on the positive button;
 * the negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * Launches the recharge page.
 */
final class RechargeDialogListener implements DialogUtils.DialogListener {
  final XiYouGamePage page;

  RechargeDialogListener(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void negative(int which) {
  }

  @Override
  public final void positive(int which) {
    Intent intent = new Intent(page.activity, RechargeActivity.class);
    page.activity.startActivity(intent);
  }
}
