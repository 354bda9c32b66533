/*
 * Keeps the search field's clear icon in step with its text and, for non-name searches, limits the
 * keyword to 9 characters.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchKeywordTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchKeywordTextWatcher(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.fragment.keywordEdit.length() == 0) {
            this.fragment.clearKeywordIcon.setVisibility(8);
            return;
        }
        // The icon is made visible only when it is not already, so repeated keystrokes skip the
        // call.
        if (this.fragment.clearKeywordIcon.getVisibility() != 0) {
            this.fragment.clearKeywordIcon.setVisibility(0);
        }
        // When not searching by name, the keyword is cut to 9 characters
        if (!this.fragment.searchByName && s.length() > 9) {
            // setText re-enters this watcher with 9 characters, which no longer exceeds the limit,
            // so it stops there; the cursor then goes to the end.
            this.fragment.keywordEdit.setText(s.subSequence(0, 9));
            this.fragment.keywordEdit.setSelection(9);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
