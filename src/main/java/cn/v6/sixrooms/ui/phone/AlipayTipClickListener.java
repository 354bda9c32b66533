package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * Click listener that only forwards the tap to the Alipay activity's showTips and keeps no state
 * of its own.
 */
final class AlipayTipClickListener implements View.OnClickListener {
	final AlipayActivity activity;
	
	AlipayTipClickListener(AlipayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showTips();
	}

}
