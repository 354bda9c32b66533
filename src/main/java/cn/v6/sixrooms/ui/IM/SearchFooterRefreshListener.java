/*
 * Loads the next page of search results when the list is pulled up at its footer, and locks
 * further pull-ups once every result is shown.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.widgets.phone.PullToRefreshWidgetOptimize;
import cn.v6.sixrooms.widgets.phone.PullToRefreshWidgetOptimize.OnFooterRefreshListener;

final class SearchFooterRefreshListener implements OnFooterRefreshListener {
    final IMSearchFragment fragment;

    SearchFooterRefreshListener(IMSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFooterRefresh(PullToRefreshWidgetOptimize v) {
        // Equal sizes, for example 20 loaded of 20, mean nothing is left, so a bottom-reached
        // toast is shown and pull-up is banned.
        if (fragment.loadedResults.size() == fragment.allResults.size()) {
            ((BaseFragmentActivity) fragment.getActivity()).showToast("已到底部");
            fragment.pullToRefreshList.banPullUpRefresh(true);
        }
        fragment.loadNextPage();// 继续添加搜索结果
        // Completion is signalled right after loadNextPage is called, on the last page as well.
        fragment.pullToRefreshList.onFooterRefreshComplete();
    }
}
