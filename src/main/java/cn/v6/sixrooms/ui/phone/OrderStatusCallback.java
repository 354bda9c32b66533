/*
 * Acts on the recharge order status flag. "1" hides loading and the progress dialog, then reports
 * success. "-4" hides them and shows an error dialog. "-1" and any other flag change nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.engine.OrderStatusEngine.CallBack;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

final class OrderStatusCallback implements CallBack {
	
	final AlipayActivity activity;
	
	OrderStatusCallback(AlipayActivity activity){this.activity = activity;}

	@Override
	public final void handleResult(OrderStatusBean orderStatusBean) {
		String flag = orderStatusBean.getFlag();
		// The constant comes first in each equals call, so a null flag falls through every branch.
		if ("1".equals(flag)) {
			LogUtils.i("AlipayActivity", "获取到充值结果: 成功");
			AlipayActivity.hideLoading(activity);
			activity.progressDialog.dismiss();
			AlipayActivity.onRechargeSuccess(activity);
		} else if ("-1".equals(flag)) {
			// 不处理
		} else if ("-4".equals(flag)) {
			// 订单支付异常
			AlipayActivity.hideLoading(activity);
			activity.progressDialog.dismiss();
			activity.showErrorDialog();
		}
	}

	@Override
	public final void error(int code) { 
		// Every error code gets the same network-error toast, and loading stays as it is.
		activity.showToast(activity.context.getString(R.string.tip_network_error_str));
	}
	
}
