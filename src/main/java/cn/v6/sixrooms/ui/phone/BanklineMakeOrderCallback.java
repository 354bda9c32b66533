/*
 * Receives the order creation result for the bank payment screen. Type "1" stores the new order
 * id, which the status poll later sends, and shows the order dialog. Types "-4" and "-7" close any
 * open order dialog and show the failure dialog, and other types are ignored. A network error
 * closes the dialog, stops polling and shows a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.engine.MakeOrderEngine.CallBack;
import cn.v6.zpxcbvn.R;

final class BanklineMakeOrderCallback implements CallBack {

	final BanklineActivity activity;

	BanklineMakeOrderCallback(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(String type, OrderBean orderBean) {
		// 生成订单
		if ("1".equals(type)) {
			activity.orderId = orderBean.getOrderid();
			activity.showDialog(orderBean);
		} else if ("-4".equals(type)) {
			if (activity.orderDialog != null && activity.orderDialog.isShowing()) {
				activity.orderDialog.dismiss();
			}
			activity.showOrderFailedDialog();
		} else if ("-7".equals(type)) {
			if (activity.orderDialog != null && activity.orderDialog.isShowing()) {
				activity.orderDialog.dismiss();
			}
			activity.showOrderFailedDialog();
		}
	}

	@Override
	public final void error(int errorCode) {
		if (activity.orderDialog != null && activity.orderDialog.isShowing()) {
			activity.orderDialog.dismiss();
		}
		activity.cancelPolling();
		activity.showToast(activity.context
				.getString(R.string.tip_network_error_str));
	}

}
