/*
 * Listens on the IM socket for the blacklist screen and reacts only to "im_delbad" replies. A
 * typeID of "001" sends empty message 0 to the activity handler. Any other typeID posts an
 * ImErrorResultRunnable to that handler.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

/**
 * IMBlackList的IMListener，处理socket返回及错误信息
 *
 */
final class BlackListSocketListener implements IMListener {

	final IMBlackListActivity activity;

	BlackListSocketListener(IMBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContentReceive(int flag, long id, final String action, JSONObject data) {
		// Other content actions, and every onActionReceive event, are ignored.
		if (action.equals("im_delbad")) {
			if (JsonParseUtils.getString(data, "typeID").equals("001")) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.post(new ImErrorResultRunnable(this, flag, action, data));
			}
		}
	}

	@Override
	public void onActionReceive(int flag, long id, String action) {
	}
}
