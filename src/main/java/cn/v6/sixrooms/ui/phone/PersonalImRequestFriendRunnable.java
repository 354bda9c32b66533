/*
 * Carries an IM friend-request payload to the UI thread and hands its typeID and content strings,
 * with the action and touid, to the activity's handleIMSocketErrorResult.
 */
package cn.v6.sixrooms.ui.phone;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonalImRequestFriendRunnable implements Runnable {
    final PersonalImListener listener;
    final int action;
    final String touid;
    final JSONObject jsonData;

    PersonalImRequestFriendRunnable(PersonalImListener personalImListener, int i, String str, JSONObject jSONObject) {
        this.listener = personalImListener;
        this.action = i;
        this.touid = str;
        this.jsonData = jSONObject;
    }

    @Override
    public final void run() {
        // If either key is missing, getString throws JSONException; the handler is then not called
        // and only the stack trace is printed.
        try {
            this.listener.activity.handleIMSocketErrorResult(this.action, this.touid, this.jsonData.getString("typeID"), this.jsonData.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
