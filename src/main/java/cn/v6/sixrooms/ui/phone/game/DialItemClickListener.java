package cn.v6.sixrooms.ui.phone.game;

import android.view.View;

/**
 * Click handler for a stake zone; shows or hides the popup for the clicked zone
 * via {@link XiYouGamePage#showStakePopup}.
 */
final class DialItemClickListener implements View.OnClickListener {

  final int index;
  final XiYouGamePage page;

  DialItemClickListener(XiYouGamePage page, int index) {
    this.page = page;
    this.index = index;
  }

  @Override
  public final void onClick(View clickedView) {
    // popupWindow must already exist. Clicking the remembered zone toggles the popup. Another zone
    // is recorded with its index as value, then the popup is shown again there.
    if (clickedView.getId() == page.popupWindow.getItemId()) {
      if (page.popupWindow.isShowing()) {
        page.popupWindow.dismiss();
      } else {
        page.showStakePopup(page.popupWindow, clickedView);
      }
    } else {
      page.popupWindow.setItem(clickedView.getId(), String.valueOf(index));
      page.popupWindow.dismiss();
      page.showStakePopup(page.popupWindow, clickedView);
    }
  }
}
