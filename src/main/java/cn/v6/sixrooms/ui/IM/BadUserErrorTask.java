/*
 * Runs on the request activity's handler after an "im_baduser" reply whose typeID is not "001". It
 * hides the loading view, then passes the code, the action tag, and the reply's typeID and content
 * to the activity's socket error handler.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class BadUserErrorTask implements Runnable {

	final IMUndisposedSocketListener outer;
	final int code;
	final String action;
	final JSONObject json;

	BadUserErrorTask(IMUndisposedSocketListener theOut, int theCode,
			String theAction, JSONObject theJson) {
		outer = theOut;
		code = theCode;
		action = theAction;
		json = theJson;
	}

	@Override
	public void run() {
		outer.activity.loadVisible(View.GONE, null);
		outer.activity.handleIMSocketErrorResult(code, action,
				JsonParseUtils.getString(json, "typeID"),
				JsonParseUtils.getString(json, "content"));
	}

}
