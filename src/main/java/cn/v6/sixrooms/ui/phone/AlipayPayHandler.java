/*
 * Reads the payment result string that arrives as message 1 and picks the next step on the
 * activity. A success or pending status makes the activity check the order. Any other status shows
 * the failure view and toasts the memo text, if there is any.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 支付宝的支付结果，形如 resultStatus={9000};memo={...};result={...}。
 * 9000 支付成功、8000 处理中时查询到账结果，其他(如 6001 用户取消)为支付未完成
 */
final class AlipayPayHandler extends Handler {
	final AlipayActivity activity;

	AlipayPayHandler(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Results that arrive after the activity has begun finishing are ignored.
			if (activity.isFinishing()) {
				return;
			}
			activity.dialogHandler.sendEmptyMessage(1);
			String result = (String) msg.obj;
			String status = valueOf(result, "resultStatus");
			if ("9000".equals(status) || "8000".equals(status)) {
				activity.checkOrderStatus();
			} else {
				activity.showPayFailedView();
				String memo = valueOf(result, "memo");
				if (!TextUtils.isEmpty(memo)) {
					activity.showToast(memo);
				}
			}
			break;
		}
	}

	/**
	 * The value in the braces after key=, or "" when the key is missing.
	 */
	private static String valueOf(String result, String key) {
		if (result == null) {
			return "";
		}
		int start = result.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		// Skips past the key and its "={". For "resultStatus={9000};..." start goes from 0 to 14,
		// the next "}" is at 18, and the result is "9000".
		start += key.length() + 2;
		int end = result.indexOf("}", start);
		return end < 0 ? "" : result.substring(start, end);
	}
}
