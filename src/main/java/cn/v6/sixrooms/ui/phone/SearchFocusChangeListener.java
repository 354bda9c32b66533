/*
 * Shows SearchActivity's clear button when the search field gains focus with text in it, and hides
 * it whenever the field loses focus; a focused empty field keeps its current state.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange( View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.searchEdit.length() > 0) {
                this.activity.clearView.setVisibility(View.VISIBLE);
            }
        } else {
            this.activity.clearView.setVisibility(View.GONE);
        }
    }
}
