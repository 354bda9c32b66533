/*
 * Finishes SearchActivity as soon as the sliding menu reports it has opened.
 */
package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

final class SearchMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final SearchActivity activity;

    SearchMenuOpenedListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onOpened() {
        this.activity.finish();
    }
    
}
