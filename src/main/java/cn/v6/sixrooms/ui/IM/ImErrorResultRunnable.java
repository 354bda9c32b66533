/*
 * Captures one socket error reply so that its handling can be deferred as a Runnable. When run, it
 * passes typeId, tag and the JSON's typeID and content strings to the error handler of the owning
 * BlackListSocketListener's activity. The JSON is read at run time, not when the reply was built.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class ImErrorResultRunnable implements Runnable {
	final BlackListSocketListener owner;
	final int typeId;
	final String tag;
	final JSONObject json;

	ImErrorResultRunnable(BlackListSocketListener owner, int typeId, String tag, JSONObject json) {
		this.owner = owner;
		this.typeId = typeId;
		this.tag = tag;
		this.json = json;
	}

	@Override
	public final void run() {
		owner.activity.handleIMSocketErrorResult(typeId, tag,
				JsonParseUtils.getString(json, "typeID"),
				JsonParseUtils.getString(json, "content"));
	}
}
