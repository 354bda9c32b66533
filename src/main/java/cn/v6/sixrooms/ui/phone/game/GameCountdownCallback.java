/*
 * Turns the engine's round-time report into the status display. It records the round id, shows the
 * status digits, picks a background for the stage, shows the remaining seconds, and queues the
 * next tick on the page handler one second later. Message what 0 continues the waiting countdown
 * and what 1 the counting countdown; arg1 carries the next value to show.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.engine.XiyouGameEngine;
import cn.v6.zpxcbvn.R;

/**
 * Time callback handler for the game round.
 */
final class GameCountdownCallback implements XiyouGameEngine.GameTimeCallBack {
  final XiYouGamePage page;

  GameCountdownCallback(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void success(String time, String gid) {
    // Throws NumberFormatException if time is not an integer.
    int seconds = Integer.parseInt(time);
    page.currentGid = gid;

    page.statusShowerWrapper.setVisibility(View.VISIBLE);
    page.decadeImage.setVisibility(View.VISIBLE);
    page.unitImage.setVisibility(View.VISIBLE);

    // seconds > 24: waiting stage; 1-24: counting down; -1: waiting with no time left.
    if (seconds > 24) {
      // Entering the waiting stage also slides the info panel.
      page.slideInfoPanel();
      page.statusShowerWrapper.setBackgroundResource(R.drawable.game_xiyou_show_waiting_bg);
      // Example: seconds 30 shows 12 and queues a tick with arg1 11; at 42 or above nothing is
      // queued.
      int remaining = 42 - seconds;
      page.showStatusNumber(remaining);
      if (remaining > 0) {
        Message m = Message.obtain();
        m.what = 0;
        m.arg1 = remaining - 1;
        page.handler.sendMessageDelayed(m, 1000);
      }
    } else if (seconds > 0 && seconds < 20) {
      page.statusShowerWrapper.setBackgroundResource(R.drawable.game_xiyou_show_counting_bg);
      // Example: seconds 5 shows 15 and queues 14. Seconds 0, or below -1, match no branch and
      // only make the digits visible.
      int remaining = 20 - seconds;
      page.showStatusNumber(remaining);
      Message m = Message.obtain();
      m.what = 1;
      m.arg1 = remaining - 1;
      page.handler.sendMessageDelayed(m, 1000);
    } else if (seconds >= 20 && seconds <= 24) {
      page.statusShowerWrapper.setBackgroundResource(R.drawable.game_xiyou_show_counting_bg);
      // Example: seconds 22 shows 2 and queues 1; at 24 it shows 0 and slides the info panel
      // instead of ticking.
      int remaining = 24 - seconds;
      page.showStatusNumber(remaining);
      if (remaining > 0) {
        Message m = Message.obtain();
        m.what = 1;
        m.arg1 = remaining - 1;
        page.handler.sendMessageDelayed(m, 1000);
      } else {
        page.slideInfoPanel();
      }
    } else if (seconds == -1) {
      page.statusShowerWrapper.setBackgroundResource(R.drawable.game_xiyou_show_waiting_bg);
      page.showStatusNumber(0);
      page.slideInfoPanel();
    }
  }
}
