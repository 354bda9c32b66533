/*
 * Handles the order-creation answer on the mobile pay screen. Success moves on to payment with the
 * new order id, and flags "-4" and "-7" show the error dialog.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.engine.MakeOrderEngine.CallBack;
import cn.v6.zpxcbvn.R;

final class MobilePayOrderCallBack implements CallBack {
	final MobilePayActivity activity;

	MobilePayOrderCallBack(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String flag, OrderBean orderBean) {
		if ("1".equals(flag)) {
			activity.pay(orderBean.getOrderid());
		} else if ("-4".equals(flag)) {
			activity.showErrorDialog();
		} else if ("-7".equals(flag)) {
			activity.progressDialog.dismiss();
			// Flags other than "1", "-4" and "-7" fall through with no action.
			activity.showErrorDialog();
		}
	}

	@Override
	public void error(int type) {
		activity.progressDialog.dismiss();
		activity.stopPolling();
		activity.showToast(activity.context
				.getString(R.string.tip_network_error_str));

	}
}
