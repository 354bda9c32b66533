/*
 * Translates IM socket callbacks for the friend screen into FriendHandler messages or posted
 * status runnables, so every fragment change happens on the handler's thread. Type 701 is a
 * success reply whose t names the request; the other type ids announce connection changes and
 * friend, request or group changes.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Bundle;
import android.os.Message;

import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

/**
 * IMFriendFragment的IMListener。回调在socket线程上，这里只向fragment的handler发消息或投递任务。
 */
final class FriendImListener implements IMListener {
	final IMFriendFragment fragment;

	FriendImListener(IMFriendFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Successful results arrive through onActionReceive; only failures are passed on here, as
	 * message 6 with "typeId" and "t" in its Bundle.
	 */
	@Override
	public void onContentReceive(int typeId, long tm, String t, JSONObject json) {
		if (!"001".equals(JsonParseUtils.getString(json, "typeID"))) {
			Message msg = fragment.handler.obtainMessage(6, json);
			Bundle data = new Bundle();
			data.putInt("typeId", typeId);
			data.putString("t", t);
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	@Override
	public void onActionReceive(int typeId, long tm, String t) {
		switch (typeId) {
		case 701:
			if ("im_getonlinelist".equals(t)) {
				fragment.handler.sendEmptyMessage(0);
			} else if ("im_getoutlinelist".equals(t)) {
				fragment.handler.sendEmptyMessage(1);
			} else if ("login_getgrouplist".equals(t)) {
				// Message.obtain autoboxes the code into an Integer obj, which case 3 casts back;
				// code 1 refreshes the group count.
				Message.obtain(fragment.handler, 3, 1).sendToTarget();
			} else if ("im_deluser".equals(t) || "im_baduser".equals(t)) {
				fragment.handler.sendEmptyMessage(2);
			} else if ("login_login".equals(t)) {
				fragment.handler.sendEmptyMessage(7);
			}
			break;
		case IMMsgSocket.ACTION_CONNECTING:
			// Message 8 itself decides whether to show the connecting state.
			fragment.handler.sendEmptyMessage(8);
			break;
		case IMMsgSocket.ACTION_DISCONNECTED:
			fragment.handler.post(new DisconnectedStatusRunnable(fragment));
			break;
		case 104: // 新好友
		case 1051: // 好友被删除
			// Friend additions and removals trigger a reload of both lists.
			fragment.handler.sendEmptyMessage(9);
			break;
		case 1071: // 好友申请
		case 1072: // 进群邀请
			// Code 2 refreshes the request count.
			Message.obtain(fragment.handler, 3, 2).sendToTarget();
			break;
		case 211: // 加入新群
		case 212: // 群被解散或被移出群
			Message.obtain(fragment.handler, 3, 1).sendToTarget();
			break;
		default:
			break;
		}
	}
}
