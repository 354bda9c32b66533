/*
 * Reacts to the end of a stake icon's flow animation: the animated view records a pop item at the
 * zone index, then the page draws the dial icon at the given offset.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.widgets.phone.FlowImageView;

/**
 * Records the placed dial in the zone once the flow animation ends.
 */
final class DialFlowListener implements FlowImageView.OnCloudFlowListener {
  final int index;
  final XiYouGamePage page;
  final FlowImageView view;
  final float[] offset;
  final int dial;

  DialFlowListener(XiYouGamePage page, FlowImageView view, int index, float[] offset, int dial) {
    this.page = page;
    this.view = view;
    this.index = index;
    this.offset = offset;
    this.dial = dial;
  }

  @Override
  public final void flowEnd() {
    // This work runs only in flowEnd, so the icon appears after the animation lands, not when it
    // starts.
    view.addPopItem(index);
    page.addDialIcon(index, offset, dial);
  }

  @Override
  public final void flowStart() {
  }
}
