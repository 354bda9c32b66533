/*
 * Parses a vote-eligibility reply into a VoteableBean, marks it able and tags it with the flag
 * before passing it to the callback. Only flag "001" reaches the callback. Other flags, "fail"
 * replies and exceptions while parsing produce no callback at all.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.v6.sixrooms.bean.VoteableBean;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONObject;

final class VoteableResultHandler extends Handler {
	final VoteableEngine engine;

	VoteableResultHandler(VoteableEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(VoteableEngine.className, result);
		Log.i("info", result);
		if (!"fail".equals(result)) {
			try {
				String flag;
				JSONObject json = new JSONObject(result);
				flag = json.getString("flag");
				if ("001".equals(flag)) {
					// The content text is mapped onto VoteableBean by json2Obj.
					String content = JsonParseUtils.getString(json, "content");
					VoteableBean voteBean = JsonParseUtils
							.json2Obj(content, VoteableBean.class);
					// Every bean reaching the callback is marked able, since only the "001" path
					// builds one.
					voteBean.setAble(true);
					voteBean.setFlag(flag);
					this.engine.callBack.result(voteBean);
				}
			} catch (Exception e) {
			}
		}
	}
}
