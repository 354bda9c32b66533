/*
 * Dismiss listener for the spectators popup that tells the fragment's popup listener the popup is
 * no longer showing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.DialogInterface;

final class SpectatorsPopDismissListener implements DialogInterface.OnDismissListener {
	final RoomButtonClickListener parent;

	SpectatorsPopDismissListener(RoomButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// This pairs with the isShow(true) call made when the guard button opens the popup.
		parent.fragment.fullPopShowListener.isShow(false);
	}
}
