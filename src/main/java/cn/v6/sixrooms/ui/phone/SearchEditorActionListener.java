/*
 * Starts a new user search when the keyboard's search action fires on SearchActivity's input. It
 * refuses while a search is running, on an empty keyword, or when the URL-encoded keyword is too
 * short, showing a toast in each case. Otherwise it hides the keyboard, marks the search as
 * running, resets paging and clears old results, then asks the search engine for users.
 * SearchEngineCallback later clears isSearching.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction( TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // isSearching keeps requests from overlapping; it is set below and cleared by the
                // search callbacks.
                if (this.activity.isSearching) {
                    this.activity.showToast(this.activity.getResources().getString(R.string.SearchingNowPleaseWait));
                } else {
                    this.activity.keyword = this.activity.searchEdit.getText().toString();
                    if (TextUtils.isEmpty(this.activity.keyword)) {
                        this.activity.showToast(this.activity.getResources().getString(R.string.TipsNoKeyWord));
                        break;
                    }
                    try {
                        if (this.activity.isKeywordSearch) {
                            // Length is counted after UTF-8 URL encoding, so a single Chinese
                            // character encodes to 9 characters and passes the minimum of 3, while
                            // "ab" stays at 2 and fails.
                            if (URLEncoder.encode(this.activity.keyword, "utf-8").length() < 3) {
                                this.activity.showToast(this.activity.getResources().getString(R.string.TipsKeyWordTooShort));
                                break;
                            }
                        } else if (URLEncoder.encode(this.activity.keyword, "utf-8").length() < 2) {
                            this.activity.showToast(this.activity.getResources().getString(R.string.TipsRidTooShort));
                            break;
                        }
                        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
                        this.activity.isSearching = true;
                        this.activity.listView.isBanPushToLoadMore(false);
                        this.activity.loadingView.setVisibility(View.VISIBLE);
                        this.activity.emptyView.setVisibility(View.GONE);
                        // Paging is reset and the list cleared before the request, because results
                        // are appended and would otherwise add to the previous search.
                        this.activity.resetPage();
                        this.activity.userList.clear();
                        if (this != null) {
                            this.activity.encPassStr = SaveUserInfoUtils.getEncpass(this.activity);
                            // With no user bean an empty uid is sent.
                            this.activity.uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
                        }
                        this.activity.searchEngine.getUserList(this.activity.keyword, Integer.toString(this.activity.page), this.activity.searchType, this.activity.encPassStr, this.activity.uid);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
