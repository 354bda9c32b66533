/*
 * Receives IM socket events for the settings screen and forwards them as messages to the
 * activity's handler, so that the UI work runs on that handler's thread.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class SettingsIMListener implements IMListener {
	final IMSettingsActivity activity;

	SettingsIMListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContentReceive(int roomID, long time, String typeId, JSONObject json) {
		String typeID;
		// im_setoption replies are ignored. Only im_sethide replies whose typeID is not "001" are
		// posted, as message 1 with the JSON.
		if (typeId.equals("im_setoption")) {

		} else if (typeId.equals("im_sethide")) {
			typeID = JsonParseUtils.getString(json, "typeID");
			// 出错
			if (!typeID.equals("001")) {
				activity.handler.sendMessage(activity.handler.obtainMessage(1, json));
			}
		}
	}

	@Override
	public final void onActionReceive(int roomID, long time, String typeId) {
		// An action whose roomID is 204 is passed on as message 204 so that the switches refresh.
		// Other actions are dropped.
		if (roomID == 204) {
			activity.handler.sendEmptyMessage(204);
		}
	}
}
