/*
 * Reacts to the order-creation result for the Alipay screen. On code "1" it stores the order id
 * and moves on to the paying view. Codes "-4" and "-7" close the loading dialog and show the
 * pay-state warning. A network error closes the loading dialog, shows the failed view and a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.zpxcbvn.R;

final class AlipayMakeOrderCallback implements MakeOrderEngine.CallBack {
	final AlipayActivity activity;
	
	AlipayMakeOrderCallback(AlipayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleResult(String returnCode, OrderBean bean) {

		// Any return code other than these three leaves the screen unchanged.
		if ("1".equals(returnCode)) {// 下单成功
			
			// 获取到订单号
			activity.orderId = bean.getOrderid();
			
			// 显示支付中的view
			activity.showDoPayingView(bean);
			
		}else if ("-4".equals(returnCode)) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.payStateWarn();
		}else if ("-7".equals(returnCode)) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.payStateWarn();
		}
	}

	@Override
	public final void error(int error) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		// 显示支付失败的view
		activity.showPayFailedView();
		
		activity.showToast(activity.context.getString(R.string.tip_network_error_str));
	}

}
