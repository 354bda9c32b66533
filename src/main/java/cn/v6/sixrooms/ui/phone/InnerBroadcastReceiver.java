package cn.v6.sixrooms.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SendBroadcastUtils;

// 按flag处理IM socket的连接与断开广播
final class InnerBroadcastReceiver extends BroadcastReceiver {

	final /* synthetic */ HallActivity activity;

	private InnerBroadcastReceiver(HallActivity hallActivity) {
		super();
		activity = hallActivity;
	}

	/**
	 * byte0 is ignored; this overload only forwards to the private constructor.
	 */
	InnerBroadcastReceiver(HallActivity hallActivity,
			byte byte0) {
		this(hallActivity);
	}

	public final void onReceive(Context context, Intent intent) {
		// A missing flag reads as 0 and does nothing; only 101 connects (and has the IM service
		// listen) and 103 disconnects the IM socket.
		switch (intent.getIntExtra("flag", 0)) {
		case 101:
			LogUtils.e(HallActivity.TAG, "InnerReceiver -----------注册或成功广播");
			activity.connectImSocket();
			SendBroadcastUtils.sendRegistIMListener(activity);
			break;
		case 103:
			LogUtils.e(HallActivity.TAG, "InnerReceiver -----------注销广播");
			activity.disconnectImSocket();
			break;

		default:
			break;
		}
	}
}
