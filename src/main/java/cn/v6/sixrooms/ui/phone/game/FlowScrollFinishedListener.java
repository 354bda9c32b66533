/*
 * When the board's auto-scroll finishes, stops each stake view in the page's wrapper that still
 * reports an active flow.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.widgets.phone.AutoMoveLinearLayout;
import cn.v6.sixrooms.widgets.phone.FlowImageView;

/**
 * Stops ongoing flow animations when the board scrolling finishes.
 */
final class FlowScrollFinishedListener implements
    AutoMoveLinearLayout.OnScrollFinishedListener {

  final XiYouGamePage page;

  FlowScrollFinishedListener(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void onScrollFinished() {
    for (int i = 0; i < page.stakesWrapper.getChildCount(); i++) {
      // Every child of the wrapper must be a FlowImageView, or this cast throws
      // ClassCastException.
      FlowImageView stake = (FlowImageView) page.stakesWrapper.getChildAt(i);
      if (stake.getFlowStatus()) {
        stake.stopFlow();
      }
    }
  }
}
