/*
 * Loads the next page of the current search when the list's footer is pulled. It increments page,
 * refreshes the stored encpass and uid, and requests that page for the same keyword and search
 * type. On failure SearchEngineCallback steps page back.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CustomizeListView;

final class SearchFooterRefreshListener implements CustomizeListView.OnFooterRefreshListener {
    final SearchActivity activity;

    SearchFooterRefreshListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onFooterRefresh( CustomizeListView view) {
        SearchActivity searchActivity = this.activity;
        searchActivity.page++;
        if (this != null) {
            searchActivity.encPassStr = SaveUserInfoUtils.getEncpass(searchActivity);
            // With no user bean an empty uid is sent.
            searchActivity.uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
        }
        searchActivity.searchEngine.getUserList(searchActivity.keyword, Integer.toString(searchActivity.page), searchActivity.searchType, searchActivity.encPassStr, searchActivity.uid);
    }
}
