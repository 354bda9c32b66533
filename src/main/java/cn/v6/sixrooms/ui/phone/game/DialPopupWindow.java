/*
 * PopupWindow that remembers the id and string value of the item it was last opened for; setItem
 * sets both together and callers read them back.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window that remembers the item it was opened for.
 */
final class DialPopupWindow extends PopupWindow {
  /**
   * Stays 0, with itemValue null, until setItem is first called, so a fresh popup reports item id
   * 0.
   */
  private int itemId;
  private String itemValue;
  final XiYouGamePage page;

  public DialPopupWindow(XiYouGamePage page, View contentView, int width, int height) {
    super(contentView, width, height);
    this.page = page;
  }

  public final int getItemId() {
    return itemId;
  }

  public final String getItemValue() {
    return itemValue;
  }

  public final void setItem(int id, String value) {
    this.itemId = id;
    this.itemValue = value;
  }
}
