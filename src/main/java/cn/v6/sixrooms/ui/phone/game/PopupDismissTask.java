package cn.v6.sixrooms.ui.phone.game;

/**
 * Dismisses the stake popup if it is still showing.
 */
final class PopupDismissTask implements Runnable {
  final XiYouGamePage page;

  PopupDismissTask(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void run() {
    // Does nothing if the activity is finishing, or the popup is absent or already hidden.
    if (!page.activity.isFinishing()
        && page.popupWindow != null
        && page.popupWindow.isShowing()) {
      page.popupWindow.dismiss();
    }
  }
}
