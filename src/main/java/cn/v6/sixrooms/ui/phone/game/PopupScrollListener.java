package cn.v6.sixrooms.ui.phone.game;

import android.graphics.Rect;
import android.view.View;

import cn.v6.sixrooms.widgets.phone.DialGameHorizontalScrollView;

/**
 * Watches the horizontal scroll container of the board and dismisses the
 * popup whenever the currently tapped zone scrolls out of view.
 */
final class PopupScrollListener implements DialGameHorizontalScrollView.OnScrollChangedListener {
  final XiYouGamePage page;

  PopupScrollListener(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void onScrollChanged() {
    if (page.popupWindow != null) {
      View tappedView = page.findViewById(page.popupWindow.getItemId());
      Rect scrollArea = new Rect();
      page.stakesScrollView.getHitRect(scrollArea);
      // getLocalVisibleRect fills scrollArea with the visible part and returns false once the
      // tapped zone is fully clipped. If the view is not found, the popup stays open.
      if (tappedView != null && !tappedView.getLocalVisibleRect(scrollArea)) {
        page.popupWindow.dismiss();
      }
    }
  }
}
