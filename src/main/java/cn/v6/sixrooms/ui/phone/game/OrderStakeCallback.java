/*
 * On a successful stake order, refreshes the list of ordering users, flies the stake icon to its
 * zone and closes the popup; the response text is not used.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.engine.XiyouGameEngine;

/**
 * Callback handler for a stake-placement request.
 */
final class OrderStakeCallback implements XiyouGameEngine.OrderStakeCallBack {
  final XiYouGamePage page;
  final int position;
  final int type;

  OrderStakeCallback(XiYouGamePage page, int itemId, int popupDial) {
    this.page = page;
    // The item id is stored as type and the popup dial as position, matching the argument order of
    // flyStakeIcon.
    this.type = itemId;
    this.position = popupDial;
  }

  @Override
  public final void success(String response) {
    page.refreshOrderUsers();
    page.flyStakeIcon(type, position);
    page.popupWindow.dismiss();
  }
}
