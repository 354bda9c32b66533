/*
 * Reloads the fans list on pull-down. resetPage resets the fragment's page counter, then getData
 * fetches that page as a string. The engine callback replaces the list only when the returned page
 * is "1".
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnHeaderRefreshListener;

final class FansListHeaderRefreshListener implements ReplyWeiBoListView.OnHeaderRefreshListener {
    final FansListFragment fragment;

    FansListHeaderRefreshListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHeaderRefresh(ReplyWeiBoListView view) {
        FansListFragment.resetPage(this.fragment);
        this.fragment.getData(this.fragment.page + "");
    }
}
