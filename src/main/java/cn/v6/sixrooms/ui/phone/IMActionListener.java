package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.socket.IM.IMListener;

import org.json.JSONObject;

final class IMActionListener implements IMListener {
	final HallActivity hallActivity;

	IMActionListener(HallActivity activity) {
		hallActivity = activity;
	}

	@Override
	public final void onContentReceive(int state, long times, String type, JSONObject jsonObjectContent) {

	}

	@Override
	public final void onActionReceive(int state, long times, String content) {
		// States 102 and 205, and 701 with content "login_login", all send what 0, which requests
		// the new message count; other states are ignored.
		if (state == 102) {

			hallActivity.handler.sendEmptyMessage(0);

		} else if (state == 205) {
			hallActivity.handler.sendEmptyMessage(0);
		} else if (state == 701) {
			if ("login_login".equals(content)) {// 登录im成功， 发个未读取消息数的请求

				hallActivity.handler.sendEmptyMessage(0);

			}

		}
	}
}
