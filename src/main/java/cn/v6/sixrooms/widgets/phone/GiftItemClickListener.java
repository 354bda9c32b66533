package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * A tap on a gift cell toggles its selection.
 */
final class GiftItemClickListener implements View.OnClickListener {
	final ChooseGiftViewHelp viewHelp;

	GiftItemClickListener(ChooseGiftViewHelp viewHelp) {
		this.viewHelp = viewHelp;
	}

	@Override
	public void onClick(View v) {
		viewHelp.setSelected(v);
	}
}
