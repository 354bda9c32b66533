/*
 * Applies the search engine's replies to SearchActivity. A result appends its users to userList
 * and refreshes the adapter, or shows the empty view when the item total is 0. Every reply hides
 * the loading view and clears isSearching so a new search may start; on the error paths
 * completeFooterRefresh undoes the page step made by a footer pull.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.SearchEngine;
import cn.v6.sixrooms.pojo.SearchResult;
import cn.v6.zpxcbvn.R;

import java.util.List;

final class SearchEngineCallback implements SearchEngine.CallBack {
    final SearchActivity activity;

    SearchEngineCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void error( int code) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.showErrorToast( code);
        completeFooterRefresh();
        this.activity.isSearching = false;
    }

    @Override
    public final void handleErrorInfo( String code,  String msg) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.showToast(this.activity.getResources().getString(R.string.TipsNetWorkError));
        completeFooterRefresh();
        this.activity.isSearching = false;
    }

    /**
     * A failed next page ends the footer refresh and steps the page back, so the next pull asks
     * for the same page again.
     */
    private void completeFooterRefresh() {
        // If page 3 fails, page drops to 2 and the next footer pull raises it to 3 again; page 1
        // is the first search, which has no footer refresh to end.
        if (this.activity.page != 1) {
            this.activity.page--;
            this.activity.listView.onFooterRefreshComplete();
        }
    }

    @Override
    public final void result( SearchResult result) {
        int page = result.getPage();
        int itemTotal = result.getItemTotal();
        result.getTotal_page_number();
        List<SearchResult.SearchResultUserInfo> data = result.getData();
        // With a zero total the data list is not read; otherwise it must be non-null for addAll.
        if (itemTotal == 0) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            if (this.activity.emptyView.getVisibility()!= View.GONE) {
                this.activity.emptyView.setVisibility(View.GONE);
            }
            this.activity.userList.addAll(data);
            this.activity.adapter.notifyDataSetChanged();
        }
        this.activity.loadingView.setVisibility(View.GONE);
        // Only later pages came from a footer pull, so only they end a footer refresh.
        if (page!= 1) {
            this.activity.listView.onFooterRefreshComplete();
        }
        this.activity.isSearching = false;
    }

}
