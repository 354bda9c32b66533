/*
 * Turns IM socket callbacks into work on the pending-request activity's handler. Content replies
 * are matched by their tag. For refuse, block and group-refuse replies, a typeID of "001" sends
 * the handler the matching removal message. Any other typeID posts an error task that reports it.
 * Action callbacks are matched by the numeric roomCount and mapped to refresh messages.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class IMUndisposedSocketListener implements IMListener {

	final IMUndisposedRequestActivity activity;

	IMUndisposedSocketListener(IMUndisposedRequestActivity act) {
		activity = act;
	}

	@Override
	public void onContentReceive(int roomCount, long roomId, String responseTag,
			JSONObject json) {
		// responseTag must be non-null; a tag that matches none of the five branches is ignored.
		if (responseTag.equals("im_agreefriend")) {
			// 同意对方加自己为好友
			final String typeID = JsonParseUtils.getString(json, "typeID");
			// Agree replies act only on failure; a successful agree sends no handler message from
			// here.
			if (!typeID.equals("001")) {
				// 不是成功
				activity.handler.post(new AgreeFriendErrorTask(this,
						roomCount, responseTag, json));
			}
		} else if (responseTag.equals("im_agreegroup")) {
			// 同意加入某个群
			final String typeID = JsonParseUtils.getString(json, "typeID");
			if (!typeID.equals("001")) {
				// 不是成功
				activity.handler.post(new AgreeGroupErrorTask(this, roomCount,
						responseTag, json));
			}
		} else if (responseTag.equals("im_refusefriend")) {
			// 拒绝对方加自己为好友
			final String typeID = JsonParseUtils.getString(json, "typeID");
			if (typeID.equals("001")) {
				// 成功事件 发出handler消息
				activity.handler.sendEmptyMessage(1);
			} else {
				// On failure, the task carries roomCount as the error code and the tag as the
				// action, and it runs on the handler's thread.
				activity.handler.post(new RefuseFriendErrorTask(this,
						roomCount, responseTag, json));
			}
		} else if (responseTag.equals("im_baduser")) {
			// 屏蔽对方
			final String typeID = JsonParseUtils.getString(json, "typeID");
			if (typeID.equals("001")) {
				// 成功事件 发出handler消息
				activity.handler.sendEmptyMessage(2);
			} else {
				activity.handler.post(new BadUserErrorTask(this, roomCount,
						responseTag, json));
			}
		} else if (responseTag.equals("im_refgroup")) {
			// 拒绝加群
			final String typeID = JsonParseUtils.getString(json, "typeID");
			if (typeID.equals("001")) {
				// 成功事件 发出handler消息
				activity.handler.sendEmptyMessage(4);
			} else {
				activity.handler.post(new RefGroupErrorTask(this, roomCount,
						responseTag, json));
			}
		}
	}

	@Override
	public void onActionReceive(int roomCount, long roomId, String responseTag) {
		// roomCount 701 acts only when the tag is "im_baduser", and then sends the same message 2
		// as a successful block reply.
		if (roomCount == 701) {
			if (responseTag.equals("im_baduser")) {
				// 屏蔽对方
				activity.handler.sendEmptyMessage(2);
			} 
		} else if (roomCount == 1071) {
			// 刷新未处理好友申请
			activity.handler.sendEmptyMessage(5);
		} else if (roomCount == 1072) {
			// 刷新未处理群申请
			activity.handler.sendEmptyMessage(6);
		} else if (roomCount == 104
				|| roomCount == 114 ) {
			// 刷新好友申请列表
			activity.handler.sendEmptyMessage(0);
		} else if (roomCount == 211) {
			// 刷新群申请列表
			activity.handler.sendEmptyMessage(3);
		}
	}

}
