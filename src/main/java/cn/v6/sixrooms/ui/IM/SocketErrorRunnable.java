/*
 * Carries one IM socket reply from FriendSettingSocketListener onto the activity handler's thread.
 * It passes the flag, the action, and the "typeID" and "content" fields of the JSON data to
 * handleIMSocketErrorResult.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class SocketErrorRunnable implements Runnable {
    final FriendSettingSocketListener listener;
    final int flag;
    final String action;
    /**
     * The data is kept unparsed, and its fields are read only when run executes.
     */
    final JSONObject data;

    SocketErrorRunnable(FriendSettingSocketListener listener, int flag, String action, JSONObject data) {
        this.listener = listener;
        this.flag = flag;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        this.listener.activity.handleIMSocketErrorResult(this.flag, this.action, JsonParseUtils.getString(this.data, "typeID"), JsonParseUtils.getString(this.data, "content"));
    }
}
