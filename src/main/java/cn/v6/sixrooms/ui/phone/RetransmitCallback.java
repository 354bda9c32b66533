/*
 * Callback for forwarding a post. On success it returns the server's post bean and the original
 * mid to the caller under result 1011, then closes the screen. Server-reported errors and network
 * errors hide loading and report the problem without closing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.engine.RetransmitEngine.CallBack;
import cn.v6.zpxcbvn.R;

final class RetransmitCallback implements CallBack {

	final RetransmitActivitiy activity;

	RetransmitCallback(RetransmitActivitiy activity) {
		this.activity = activity;
	}

	@Override
	public final void result(WeiBoListMsgBean weiboResult) {
		Intent intent = new Intent();
		// 转发成功回传微博数据
		intent.putExtra("msgBean", weiboResult);
		intent.putExtra("mid", activity.mid);
		// The result is set before finish so that the caller receives this intent.
		activity.setResult(1011, intent);
		activity.hideLoading();
		activity.finish();
	}

	@Override
	public final void handleErrorInfo(String code, String message) {
		activity.hideLoading();
		RetransmitActivitiy.showRetransmitError(activity, code, message);
	}


	@Override
	public final void error(int code) {
		activity.hideLoading();
		activity.showToast(activity.getString(R.string.send_fails));
	}

}
