/*
 * Focus handler for the search keyword field: on focus the clear icon appears only when text is
 * present, and on blur it is hidden (0 is View.VISIBLE, 8 is View.GONE).
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class SearchKeywordFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchKeywordFocusListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.fragment.keywordEdit.length() > 0) {
                this.fragment.clearKeywordIcon.setVisibility(0);
            }
        } else {
            this.fragment.clearKeywordIcon.setVisibility(8);
        }
    }
}
