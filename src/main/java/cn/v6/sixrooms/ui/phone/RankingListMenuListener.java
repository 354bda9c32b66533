/*
 * Finishes RankingListActivity once its sliding menu has opened, so opening the menu closes this
 * screen.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

final class RankingListMenuListener implements SlidingMenu.OnOpenedListener {
    RankingListMenuListener(RankingListActivity activity) {
        this.activity = activity;
    }

    public final void onOpened() {
        activity.finish();
    }

    final RankingListActivity activity;
}
