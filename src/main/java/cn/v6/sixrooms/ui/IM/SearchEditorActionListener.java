/*
 * Handles the keyboard's search action for IMSearchFragment. While a search is already running it
 * only shows a wait toast. Otherwise it stores the box text as the fragment's keyword and searches
 * only when that keyword is non-empty, showing a no-keyword toast when it is empty. Other actions
 * are not handled.
 */
package cn.v6.sixrooms.ui.IM;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.zpxcbvn.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final IMSearchFragment fragment;

    SearchEditorActionListener(IMSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyCode) {
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            if (fragment.searchInProgress) {
                ((BaseFragmentActivity) fragment.getActivity()).showToast(fragment.getResources().getString(R.string.SearchingNowPleaseWait));
            } else {
                // The keyword is stored before the emptiness check, so an empty entry still
                // overwrites the previous keyword.
                fragment.keyword = fragment.searchEditText.getText().toString();
                if (TextUtils.isEmpty(fragment.keyword)) {
                    ((BaseFragmentActivity) fragment.getActivity()).showToast(fragment.getResources().getString(R.string.TipsNoKeyWord));
                } else {
                    fragment.search();
                }
            }
            break;
        default:
            return false;
        }
        // Returns false on every path, so the action is never marked as consumed.
        return false;
    }
}
