/*
 * Dialog callback that opens the hall screen from the page's activity when the positive button is
 * pressed; the negative button is ignored.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * Navigates to the hall.
 */
final class HallDialogListener implements DialogUtils.DialogListener {
  final XiYouGamePage page;

  HallDialogListener(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void negative(int which) {
  }

  @Override
  public final void positive(int which) {
    Intent intent = new Intent(page.activity, HallActivity.class);
    page.activity.startActivity(intent);
  }
}
