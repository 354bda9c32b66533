/*
 * Starts a fragment search whenever the keyboard's search action fires, with no keyword or
 * in-progress checks. It returns false, so the action is not consumed.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchKeyboardActionListener implements TextView.OnEditorActionListener {
    final IMSearchFragment fragment;

    SearchKeyboardActionListener(IMSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            fragment.search();
            break;
        }
        return false;
    }
}
