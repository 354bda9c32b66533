/*
 * Returns the friend fragment's search bar to its collapsed state: it empties the input, shows
 * only the search trigger, and hides the input, confirm and clear views.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

final class ClearSearchRunnable implements Runnable {
    final IMFriendFragment fragment;

    ClearSearchRunnable(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		fragment.searchInput.setText("");
		fragment.searchTrigger.setVisibility(View.VISIBLE);
		fragment.searchConfirm.setVisibility(View.GONE);
		fragment.searchInput.setVisibility(View.GONE);
		fragment.clearSearchButton.setVisibility(View.GONE);
	}
}
