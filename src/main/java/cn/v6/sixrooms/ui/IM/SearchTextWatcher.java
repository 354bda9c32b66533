/*
 * Refilters the friend list only when the search text actually changes.
 */
package cn.v6.sixrooms.ui.IM;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final IMFriendFragment fragment;

    SearchTextWatcher(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Holds the text from before the edit, captured in beforeTextChanged. It starts as null, so
     * the first change always triggers a filter.
     */
    private String lastText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Replacing "ab" with "ab" leaves the string equal, so no refilter happens.
        if (!s.toString().equals(lastText)) {
            fragment.filterFriends();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
