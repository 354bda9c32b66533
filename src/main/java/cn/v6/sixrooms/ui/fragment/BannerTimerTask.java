/*
 * Runs on the Timer's thread and only posts message 1 to the fragment's handler2, so the page
 * change itself happens on that handler's thread.
 */
package cn.v6.sixrooms.ui.fragment;

import java.util.TimerTask;

final class BannerTimerTask extends TimerTask {
    final LiveHallPagerHotFragment fragment;

    BannerTimerTask(LiveHallPagerHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler2.sendEmptyMessage(1);
    }
}
