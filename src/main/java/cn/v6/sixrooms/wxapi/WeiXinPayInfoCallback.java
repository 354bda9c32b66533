/*
 * Fills the pay screen's amount list from the Alipay amounts in a pay-info answer and preselects
 * the first one, showing its text. A failed request only shows a network-error toast. Writes the
 * activity's paySelectList, currentPaySelect and payContentText, which the item listener later
 * overwrites.
 */
package cn.v6.sixrooms.wxapi;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.zpxcbvn.R;

/**
 * 充值金额选项：与支付宝相同的金额，默认选中第一个
 */
final class WeiXinPayInfoCallback implements PayInfoEngine.CallBack {
	final WeiXinPayActivity activity;

	WeiXinPayInfoCallback(WeiXinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(WrapPaySelect wrapPaySelect, String msg) {
		// Clearing first makes a repeated answer replace the list instead of appending a second
		// copy of every amount.
		activity.paySelectList.clear();
		if (wrapPaySelect.getAlipayless() != null) {
			activity.paySelectList.addAll(wrapPaySelect.getAlipayless());
		}
		// With a null or empty Alipay list this block is skipped, so currentPaySelect keeps
		// whatever value it held before.
		if (activity.paySelectList.size() > 0) {
			activity.currentPaySelect = activity.paySelectList.get(0);
			activity.payContentText.setText(activity.currentPaySelect.getContent());
		}
	}

	@Override
	public final void error(int errCode) {
		// errCode is not used, so every error code shows the same toast.
		activity.showToast(activity.getString(R.string.tip_network_error_str));
	}
}
