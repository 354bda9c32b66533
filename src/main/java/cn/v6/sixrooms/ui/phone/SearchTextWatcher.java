/*
 * Keeps SearchActivity's clear button in step with the search field's text and, outside keyword
 * search, limits the input to 9 characters.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged( CharSequence s, int start, int before, int count) {
        if (this.activity.searchEdit.length() == 0) {
            this.activity.clearView.setVisibility(View.GONE);
        } else {
            // The visibility check skips a redundant set on each keystroke.
            if (this.activity.clearView.getVisibility()!= View.VISIBLE) {
                this.activity.clearView.setVisibility(View.VISIBLE);
            }
            // input is cut to 9 characters unless searching by keyword
            if (!this.activity.isKeywordSearch && s.length() > 9) {
                // setText runs this watcher again with 9 characters, which passes the check, so
                // the cut does not repeat; the cursor then moves to the end. Pasting 12 digits
                // keeps the first 9.
                this.activity.searchEdit.setText(s.subSequence(0, 9));
                this.activity.searchEdit.setSelection(9);
            }
        }
    }

    @Override
    public final void beforeTextChanged( CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged( Editable s) {
    }

}
