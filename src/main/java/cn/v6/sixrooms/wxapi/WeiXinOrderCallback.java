/*
 * Receives the order-creation result for the pay activity. Both paths first send message 1 to the
 * activity's handler. Flag "1" passes the new order id to payOrder, any other flag shows a failure
 * dialog, and a network error shows a toast.
 */
package cn.v6.sixrooms.wxapi;

import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.zpxcbvn.R;

/**
 * 微信充值下单的结果："1"成功后唤起微信支付，其他为下单失败
 */
final class WeiXinOrderCallback implements MakeOrderEngine.CallBack {
	final WeiXinPayActivity activity;

	WeiXinOrderCallback(WeiXinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(String flag, OrderBean orderBean) {
		activity.handler.sendEmptyMessage(1);
		if ("1".equals(flag)) {
			activity.payOrder(orderBean.getOrderid());
		} else {
			activity.dialogUtils.createConfirmDialogs(0, activity.getString(R.string.InfoAbout),
					activity.getString(R.string.pay_order_failed), activity.getString(R.string.confirm),
					new EmptyDialogListener(activity)).show();
		}
	}

	@Override
	public final void error(int errCode) {
		activity.handler.sendEmptyMessage(1);
		activity.showToast(activity.getString(R.string.tip_network_error_str));
	}
}
