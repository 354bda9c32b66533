/*
 * Runs the Alipay SDK payment for an order string and posts the SDK's result string to the
 * activity's payHandler as message what 1.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayRunnable implements Runnable {
	final AlipayActivity activity;
	final String payOrder;
	
	AlipayPayRunnable(AlipayActivity activity, String payOrder){
		this.activity = activity;
		this.payOrder = payOrder;
	}

	@Override
	public final void run() {
		try {
			// 构造PayTask 对象
			PayTask alipay = new PayTask(activity);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(payOrder);

			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			activity.payHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
