/*
 * Acts on each order status poll result. Flag "1" stops polling, closes the order dialog and shows
 * the confirm dialog. Flag "-4" also stops polling and closes the dialog, but shows the error
 * dialog. Flag "-1" and any other flag leave polling running. A network error only shows a toast
 * and does not stop polling.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.engine.OrderStatusEngine;
import cn.v6.zpxcbvn.R;

final class BanklineOrderStatusCallback implements
		OrderStatusEngine.CallBack {

	final BanklineActivity activity;

	BanklineOrderStatusCallback(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(OrderStatusBean orderStatusBean) {
		String flag = orderStatusBean.getFlag();
		// 支付成功
		if ("1".equals(flag)) {
			// 关闭轮询
			activity.cancelPolling();
			activity.orderDialog.dismiss();
			activity.showConfirmDialog();
		} else if ("-1".equals(flag)) {
		} else {
			if ("-4".equals(flag)) {
				activity.cancelPolling();
				activity.orderDialog.dismiss();
				activity.showErrorDialog();
				return;
			}
		}
	}

	@Override
	public final void error(int errorCode) {
		activity.showToast(activity.context
				.getString(R.string.tip_network_error_str));
	}

}
