package cn.v6.sixrooms.ui.fragment;

import android.view.View;

/**
 * Tapping the empty or failed tip loads the list again.
 */
final class TipClickListener implements View.OnClickListener {
	final BaseLiveHallPagerFragment fragment;

	TipClickListener(BaseLiveHallPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh();
	}
}
