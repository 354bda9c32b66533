/*
 * Loads the next page of the current search when the list footer is pulled, reusing the fragment's
 * keyword and searchType.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CustomizeListView;
import cn.v6.sixrooms.widgets.phone.CustomizeListView.OnFooterRefreshListener;

final class SearchFooterRefreshListener implements OnFooterRefreshListener {
    final SearchFragment fragment;

    SearchFooterRefreshListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onFooterRefresh(CustomizeListView refreshListView) {
        // The page is advanced before the request, so after a new search on page 1 this asks for
        // page 2, which SearchResultCallback then appends.
        this.fragment.page = this.fragment.page + 1;
        // If the fragment is detached, the previous encPassStr and uid are sent again.
        if (this.fragment.getActivity() != null) {
            this.fragment.encPassStr = SaveUserInfoUtils.getEncpass(this.fragment.getActivity());
            String str = "";
            if (GlobleValue.getUserBean() != null) {
                str = GlobleValue.getUserBean().getId();
            }
            this.fragment.uid = str;
        }
        this.fragment.searchEngine.getUserList(this.fragment.keyword, Integer.toString(this.fragment.page), this.fragment.searchType, this.fragment.encPassStr, this.fragment.uid);
    }
}
