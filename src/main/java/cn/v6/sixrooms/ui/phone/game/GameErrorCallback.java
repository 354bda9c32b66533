/*
 * Routes engine errors to the page: titled messages go to the page's bet-error handler, and
 * numeric error ids go to the activity's error toast.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.engine.XiyouGameEngine;

/**
 * Error handler for the game engine.
 */
final class GameErrorCallback implements XiyouGameEngine.ErrorCallBack {
  final XiYouGamePage page;

  GameErrorCallback(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void handleErrorInfo(String title, String message) {
    page.handleBetError(title, message);
  }

  @Override
  public final void error(int errorId) {
    page.activity.showErrorToast(errorId);
  }
}
