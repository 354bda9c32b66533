/*
 * Opens the hall screen each time the dialog is dismissed, whatever caused the dismissal, with the
 * page's activity as context and launcher.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.DialogInterface;
import android.content.Intent;

import cn.v6.sixrooms.ui.phone.HallActivity;

/**
 * Navigates to the hall when the dialog is dismissed.
 */
final class HallDismissListener implements DialogInterface.OnDismissListener {
  final XiYouGamePage page;

  HallDismissListener(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    Intent intent = new Intent(page.activity, HallActivity.class);
    page.activity.startActivity(intent);
  }
}
