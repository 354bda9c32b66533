/*
 * Enters the gaming stage: swaps in the gaming background, shows the animation backdrop, hides the
 * countdown digits and restarts the handler's counting tick.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Message;
import android.view.View;

import cn.v6.zpxcbvn.R;

/**
 * Switches the UI to the gaming stage.
 */
final class GameStartTask implements Runnable {
  final XiYouGamePage page;

  GameStartTask(XiYouGamePage page) {
    this.page = page;
  }

  @Override
  public final void run() {
    page.statusShowerWrapper.setBackgroundResource(R.drawable.game_xiyou_show_gaming_bg);
    page.animationBg.setVisibility(View.VISIBLE);
    // Message 99 is posted half a second later on the same handler.
    page.handler.sendEmptyMessageDelayed(99, 500);
    page.decadeImage.setVisibility(View.GONE);
    page.unitImage.setVisibility(View.GONE);

    Message m = Message.obtain();
    m.what = 1;
    // 20 is the first value the what-1 counting tick receives.
    m.arg1 = 20;
    page.handler.sendMessage(m);
  }
}
