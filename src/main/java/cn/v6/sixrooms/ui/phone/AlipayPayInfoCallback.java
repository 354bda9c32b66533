/*
 * Fills the activity's amount list from the loaded pay options, preselects the first entry and
 * shows its text; a network error only shows a toast.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.zpxcbvn.R;

final class AlipayPayInfoCallback implements PayInfoEngine.CallBack {
	final AlipayActivity activity;
	
	AlipayPayInfoCallback(AlipayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleResult(WrapPaySelect bean,String returnCode) {
		// Clearing first replaces entries from an earlier load instead of appending; get(0) below
		// needs at least one Alipay amount.
		activity.paySelectList.clear();
		
		// 获取支付宝支付金额列表
		activity.paySelectList.addAll(bean.getAlipayless());
		
		// 默认选中第一个金额
		activity.currentPaySelect = (PaySelectBean) activity.paySelectList.get(0);
		
		// 显示选中的金额
		activity.payContentText.setText(activity.currentPaySelect.getContent());
	}

	@Override
	public final void error(int error) {
		activity.showToast(activity.context.getString(R.string.tip_network_error_str));
	}

}
