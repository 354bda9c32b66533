/*
 * Handles the reply to the order-status query that the pay activity starts in onResume. Both paths
 * first send message 2 to the activity's handler. Flag "1" sets RESULT_OK and shows a success
 * dialog, "-1" shows a processing toast, and anything else, null included, shows an error dialog.
 */
package cn.v6.sixrooms.wxapi;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.engine.OrderStatusEngine;
import cn.v6.zpxcbvn.R;

/**
 * 微信支付后的到账结果："1"成功，"-1"处理中，其他为支付异常
 */
final class WeiXinOrderStatusCallback implements OrderStatusEngine.CallBack {
	final WeiXinPayActivity activity;

	WeiXinOrderStatusCallback(WeiXinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(OrderStatusBean orderStatusBean) {
		activity.handler.sendEmptyMessage(2);
		String flag = orderStatusBean.getFlag();
		if ("1".equals(flag)) {
			// The result code is set before the dialog, so it is already in place whenever the
			// activity finishes.
			activity.setResult(WeiXinPayActivity.RESULT_OK);
			activity.dialogUtils.createConfirmDialogs(0, activity.getString(R.string.InfoAbout),
					activity.getString(R.string.pay_success), activity.getString(R.string.confirm),
					new EmptyDialogListener(activity)).show();
		} else if ("-1".equals(flag)) {
			activity.showToast(activity.getString(R.string.pay_processing));
		} else {
			activity.dialogUtils.createConfirmDialogs(0, activity.getString(R.string.InfoAbout),
					activity.getString(R.string.pay_order_error), activity.getString(R.string.confirm),
					new EmptyDialogListener(activity)).show();
		}
	}

	@Override
	public final void error(int errCode) {
		activity.handler.sendEmptyMessage(2);
		activity.showToast(activity.getString(R.string.tip_network_error_str));
	}
}
