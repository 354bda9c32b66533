/*
 * Shows the clear-keyword view when the search box gains focus with text in it, and hides the view
 * whenever focus is lost.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final IMSearchFragment fragment;

    SearchFocusChangeListener(IMSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus with an empty box leaves the view as it was.
            if (fragment.searchEditText.length() > 0) {
                fragment.clearKeywordView.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.clearKeywordView.setVisibility(View.GONE);
        }
    }
}
