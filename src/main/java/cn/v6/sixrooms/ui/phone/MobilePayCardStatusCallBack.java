/*
 * Interprets each card-status poll answer for the mobile pay screen. Only flag "-1" lets polling
 * continue. Every other flag, and any network error, stops polling and dismisses the progress
 * dialog before a result or error is shown.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.engine.YeepayCardStatusEngine.CallBack;
import cn.v6.zpxcbvn.R;

final class MobilePayCardStatusCallBack implements CallBack {
	final MobilePayActivity activity;

	MobilePayCardStatusCallBack(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(OrderStatusBean orderStatusBean) {
		String flag = orderStatusBean.getFlag();
		String content = orderStatusBean.getContent();
		// Flag "1" shows the success dialog.
		if ("1".equals(flag)) {
			activity.stopPolling();
			activity.progressDialog.dismiss();
			activity.showSucessDialog();
		} else if ("-1".equals(flag)) {

		} else if ("-7".equals(flag)) {
			activity.stopPolling();
			activity.progressDialog.dismiss();
			activity.showErrorDialog();
		} else {
			activity.stopPolling();
			activity.progressDialog.dismiss();
			// Any other flag, including null, shows the server's content text.
			activity.showOtherErrorDialog(content);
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
