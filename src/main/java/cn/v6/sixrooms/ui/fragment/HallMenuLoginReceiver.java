/*
 * Relays login broadcasts to the left hall menu by the int extra "flag". Flags 101 and 102 report
 * login and refresh the login view, 103 reports logout and switches to the logged-out view, and
 * 104 puts the "newName" extra into the name view. Any other flag, including a missing one read as
 * 0, is ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.v6.sixrooms.utils.LogUtils;

/**
 * 登录广播接收类
 *
 */
final class HallMenuLoginReceiver extends BroadcastReceiver {
	final HallMenuFragmentLeft fragment;

	/**
	 * 构造函数
	 */
	HallMenuLoginReceiver(HallMenuFragmentLeft fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int flag = intent.getIntExtra("flag", 0);
		switch (flag) {
		case 101:
			LogUtils.i(HallMenuFragmentLeft.TAG, "InnerReceiver -----------注册或成功广播");
			fragment.loginOutListener.onLoginSucess();
			fragment.initLogin();
			break;
		case 102:
			fragment.loginOutListener.onLoginSucess();
			fragment.initLogin();
			break;
		case 103:
			LogUtils.i(HallMenuFragmentLeft.TAG, "InnerReceiver -----------注销广播");
			fragment.loginOutListener.onLoginOut();
			fragment.initLogoff();
			break;
		case 104:
			String newName = intent.getStringExtra("newName");
			fragment.nameView.setText(newName);
			break;
		default:
			break;
		}
	}
}
