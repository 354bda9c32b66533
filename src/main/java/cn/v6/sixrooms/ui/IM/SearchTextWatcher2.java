/*
 * Keeps IMSearchFragment's search box valid while the user types. It toggles the clear-keyword
 * view, and it cuts the text to 9 characters unless the fragment allows any length. It strips
 * leading and trailing spaces and switches the cancel icon and searchMode between search and
 * cancel.
 */
package cn.v6.sixrooms.ui.IM;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.v6.zpxcbvn.R;

final class SearchTextWatcher2 implements TextWatcher {
    final IMSearchFragment fragment;

    SearchTextWatcher2(IMSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        if (fragment.searchEditText.length() != 0) {
            if (fragment.clearKeywordView.getVisibility() != View.VISIBLE) {
                fragment.clearKeywordView.setVisibility(View.VISIBLE);
            }
            if (!fragment.keywordLengthUnlimited) {
                int keywordMaxLength = 9;
                // Setting the text from inside onTextChanged fires this callback again with the
                // shorter text. For example, 12 typed characters become the first 9, with the
                // cursor moved to the end.
                if (s.length() > keywordMaxLength) {
                    fragment.searchEditText.setText(s.subSequence(0, keywordMaxLength));
                    fragment.searchEditText.setSelection(keywordMaxLength);
                }
            }
            // Text with a leading or trailing space is trimmed and set again. The repeated callback
            // then decides searchMode; an inner space is kept.
            if (s.toString().contains(" ") && !s.toString().trim().equals(s.toString())) {
                String s1 = fragment.searchEditText.getText().toString().trim();
                fragment.searchEditText.setText(s1);
                fragment.searchEditText.setSelection(s1.length());
            } else {
                fragment.cancelView.setImageResource(R.drawable.search_search_selector);
                fragment.searchMode = true;
            }
        } else {
            // An empty box hides the clear view, restores the cancel icon and turns search mode
            // off.
            fragment.clearKeywordView.setVisibility(View.GONE);
            fragment.cancelView.setImageResource(R.drawable.search_cancle_selector);
            fragment.searchMode = false;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
