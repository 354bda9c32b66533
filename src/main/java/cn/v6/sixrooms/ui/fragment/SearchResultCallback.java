/*
 * Applies SearchEngine results to SearchFragment. Each of the three callbacks clears searching,
 * which lets the editor action start a new search, and all three hide the progress view except the
 * null-list path; rows are appended to results, so pages from footer refreshes accumulate.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.SearchEngine;
import cn.v6.sixrooms.pojo.SearchResult;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.zpxcbvn.R;

import java.util.List;

final class SearchResultCallback implements SearchEngine.CallBack {
    final SearchFragment fragment;

    SearchResultCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void result(SearchResult result) {
        // With no result list there is nowhere to put rows, so only the flag is cleared and the
        // views stay as they are.
        if (this.fragment.results == null) {
            this.fragment.searching = false;
            return;
        }
        int page = result.getPage();
        int item_total = result.getItemTotal();
        result.getTotal_page_number();
        List<SearchResult.SearchResultUserInfo> data = result.getData();
        // An item total of 0 shows the empty view and adds nothing; the returned data list is read
        // only when the total is non-zero.
        if (item_total == 0) {
            this.fragment.noResultView.setVisibility(0);
        } else {
            if (this.fragment.noResultView.getVisibility() != 8) {
                this.fragment.noResultView.setVisibility(8);
            }
            this.fragment.results.addAll(data);
            this.fragment.resultAdapter.notifyDataSetChanged();
        }
        this.fragment.progressView.setVisibility(8);
        // Pages after the first are requested by the footer listener, so only they end the footer
        // refresh.
        if (page != 1) {
            this.fragment.refreshListView.onFooterRefreshComplete();
        }
        this.fragment.searching = false;
    }

    @Override
    public final void handleErrorInfo(String resultCode, String resultMsg) {
        this.fragment.progressView.setVisibility(8);
        ((BaseFragmentActivity) this.fragment.getActivity()).showToast(this.fragment.getResources().getString(R.string.TipsNetWorkError));
        this.fragment.searching = false;
    }

    @Override
    public final void error(int tag) {
        this.fragment.progressView.setVisibility(8);
        ((BaseFragmentActivity) this.fragment.getActivity()).showErrorToast(tag);
        this.fragment.searching = false;
    }
}
