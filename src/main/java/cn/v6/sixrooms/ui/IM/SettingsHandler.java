/*
 * Updates IMSettingsActivity on the Handler's thread. Message 204 refreshes the switches. Message
 * 1 carries a JSON error reply whose typeID and content go to the activity's error handler, and
 * the switches are refreshed afterwards. Other codes are ignored.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class SettingsHandler extends Handler {
	final IMSettingsActivity activity;

	SettingsHandler(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		JSONObject content;
		String typeId;
		String v6Code;
		
		if (message.what == 204) {
			// 刷新UI
			activity.refreshSwitchStates();
		} else if (message.what == 1) {
			content = (JSONObject) message.obj;
			typeId = JsonParseUtils.getString(content, "typeID");
			v6Code = JsonParseUtils.getString(content, "content");
			// 出错回调
			activity.handleIMErrorResult(typeId, v6Code, activity);
			activity.refreshSwitchStates();

		}
	}
}
