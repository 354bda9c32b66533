/*
 * Dismiss listener for the rank popup that tells the fragment's popup listener the popup is no
 * longer showing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.DialogInterface;

final class RankPopDismissListener implements DialogInterface.OnDismissListener {
	final RoomButtonClickListener parent;

	RankPopDismissListener(RoomButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// This pairs with the isShow(true) call made when RoomButtonClickListener opens the rank
		// popup.
		parent.fragment.fullPopShowListener.isShow(false);
	}
}
