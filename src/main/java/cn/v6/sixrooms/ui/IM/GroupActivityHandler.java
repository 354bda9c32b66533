/*
 * Keeps IMGroupActivity's group list, adapter and blank view in step with IMGrouplistManager, and
 * routes socket error replies to the activity. Message 3 hides the progress and asks for the list
 * again. Message 4 carries a JSON reply in obj, plus a tag and a numeric type in its data Bundle.
 * Unknown codes are ignored.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.manager.IM.IMGrouplistManager;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONObject;

final class GroupActivityHandler extends Handler {
	final IMGroupActivity activity;

	GroupActivityHandler(IMGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		JSONObject content;
		String typeId;
		String v6Code;
		String data;

		// Cases 0 to 2 rebuild groups from the manager's current list, not from message.obj.
		// Only case 0 also hides the progress.
		switch (message.what) {
		case 0:
			// Clearing before addAll keeps the activity's list an exact copy of the manager's
			// list, so the adapter never shows stale or doubled groups.
			activity.groups.clear();
			activity.groups.addAll(IMGrouplistManager.getInstance().getGrouplist());
			LogUtils.d("GroupActivity", "GroupActivity----imGroupBeans---" + activity.groups.toString());
			activity.adapter.notifyDataSetChanged();
			IMGroupActivity.hideProgress(activity);
			IMGroupActivity.updateBlankView(activity);
			break;
		case 1:
			activity.groups.clear();
			activity.groups.addAll(IMGrouplistManager.getInstance()
					.getGrouplist());
			LogUtils.d("GroupActivity", "GroupActivity----REMOVE_USER_FROM_GROUP----imGroupBeans---" + activity.groups.toString());
			activity.adapter.notifyDataSetChanged();
			IMGroupActivity.updateBlankView(activity);
			break;

		case 2:
			activity.groups.clear();
			activity.groups.addAll(IMGrouplistManager.getInstance()
					.getGrouplist());
			LogUtils.d("GroupActivity", "GroupActivity----ADD_USER_TO_GROUP-----imGroupBeans---" + activity.groups.toString());
			activity.adapter.notifyDataSetChanged();
			IMGroupActivity.updateBlankView(activity);
			break;
		case 3:
			IMGroupActivity.hideProgress(activity);
			activity.requestGroupList();
			break;
		case 4:
			content = (JSONObject) message.obj;
			typeId = JsonParseUtils.getString(content, "typeID");
			v6Code = JsonParseUtils.getString(content, "content");
			// The tag is read under the key "t" and the numeric type under "typeId", separately
			// from the JSON.
			data = message.getData().getString("t");
			int type = message.getData().getInt("typeId");
			// A reply whose typeID is "001" is dropped, and any other goes to the activity's error
			// handler.
			if (!typeId.equals("001")) {
				activity.handleIMSocketErrorResult(type, data, typeId, v6Code);
			}
			break;
		}

	}
}
