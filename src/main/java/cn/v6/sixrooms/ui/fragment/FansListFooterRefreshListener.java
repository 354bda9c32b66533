/*
 * Requests the next page of fans on pull-up. It advances the fragment's page counter and passes
 * the new number to getData as a string.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView.OnFooterRefreshListener;

final class FansListFooterRefreshListener implements ReplyWeiBoListView.OnFooterRefreshListener {
    final FansListFragment fragment;

    FansListFooterRefreshListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFooterRefresh(ReplyWeiBoListView view) {
        this.fragment.page = this.fragment.page + 1;
        this.fragment.getData(this.fragment.page + "");
    }
}
