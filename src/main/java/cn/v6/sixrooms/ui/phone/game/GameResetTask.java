/*
 * Clears the last round from the board. It hides the result animation and text, restores the
 * counting background, and empties and re-enables every stake zone. Then it calls getGameRidches
 * and getSelfRidches to refresh totals.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.FlowImageView;
import cn.v6.zpxcbvn.R;

/**
 * Resets the game board state.
 */
final class GameResetTask implements Runnable {
  final XiYouGamePage page;

  GameResetTask(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void run() {
    page.resultAnimaPart.setVisibility(View.GONE);
    page.resultText.setText("");
    page.statusShowerWrapper.setBackgroundResource(R.drawable.game_xiyou_show_counting_bg);

    for (int i = 0; i < page.stakesWrapper.getChildCount(); i++) {
      FlowImageView stake = (FlowImageView) page.stakesWrapper.getChildAt(i);
      // Clearing children and re-enabling clicks readies each zone for the next round's stakes.
      stake.removeAllViews();
      stake.setClickable(true);
    }

    page.getGameRidches();
    page.getSelfRidches();
  }
}
