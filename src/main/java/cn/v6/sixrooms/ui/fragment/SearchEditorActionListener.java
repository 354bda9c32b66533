/*
 * Starts a user search when the keyboard's search action fires on the keyword field. It rejects
 * the action with a toast while a search runs, on an empty keyword or on a too-short one;
 * otherwise it resets paging and results, refreshes the credentials and calls
 * searchEngine.getUserList, and SearchResultCallback later clears the searching flag.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // 3 = EditorInfo.IME_ACTION_SEARCH
            case 3:
                // searching stays true until SearchResultCallback handles a result or error, so a
                // second search action in the meantime only shows a toast.
                if (this.fragment.searching) {
                    ((BaseFragmentActivity) this.fragment.getActivity()).showToast(this.fragment.getResources().getString(R.string.SearchingNowPleaseWait));
                    return false;
                }
                String str;
                this.fragment.keyword = this.fragment.keywordEdit.getText().toString();
                if (TextUtils.isEmpty(this.fragment.keyword)) {
                    ((BaseFragmentActivity) this.fragment.getActivity()).showToast(this.fragment.getResources().getString(R.string.TipsNoKeyWord));
                    return false;
                }
                // Lengths are taken on the UTF-8 URL-encoded keyword: "ab" stays 2 characters,
                // while one CJK character becomes 9 (three %XX bytes), so a single such character
                // passes both checks.
                try {
                    int length;
                    // Name searches need at least 3 encoded characters and every search needs 2,
                    // so for name searches the second check never fails.
                    if (this.fragment.searchByName) {
                        length = URLEncoder.encode(this.fragment.keyword, "utf-8").length();
                        if (length < 3) {
                            ((BaseFragmentActivity) this.fragment.getActivity()).showToast(this.fragment.getResources().getString(R.string.TipsKeyWordTooShort));
                            return false;
                        }
                    }
                    length = URLEncoder.encode(this.fragment.keyword, "utf-8").length();
                    if (length < 2) {
                        ((BaseFragmentActivity) this.fragment.getActivity()).showToast(this.fragment.getResources().getString(R.string.TipsRidTooShort));
                        return false;
                    }
                    this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.keywordEdit.getWindowToken(), 0);
                    this.fragment.searching = true;
                    this.fragment.refreshListView.isBanPushToLoadMore(false);
                    this.fragment.progressView.setVisibility(0);
                    this.fragment.noResultView.setVisibility(8);
                    // Paging and the result list are reset so rows from an earlier keyword are not
                    // kept.
                    this.fragment.resetPage();
                    this.fragment.results.clear();
                    // When the fragment is detached, encPassStr and uid keep their earlier values;
                    // with no user bean, uid becomes empty.
                    if (this.fragment.getActivity() != null) {
                        this.fragment.encPassStr = SaveUserInfoUtils.getEncpass(this.fragment.getActivity());
                        str = "";
                        if (GlobleValue.getUserBean() != null) {
                            str = GlobleValue.getUserBean().getId();
                        }
                        this.fragment.uid = str;
                    }
                    this.fragment.searchEngine.getUserList(this.fragment.keyword, Integer.toString(this.fragment.page), this.fragment.searchType, this.fragment.encPassStr, this.fragment.uid);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            // The search case falls through here, so the method returns false on every path.
            default:
                return false;
        }
    }
}
