package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间authKey结果：成功为(1, authKey)与解析好的AuthKeyBean，服务器错误为(0, content)，
 * 网络失败为(1006, null)，解析失败为(1007, null)
 */
final class AuthKeyCallBack extends Handler {
	final AuthKeyEngine engine;

	AuthKeyCallBack(AuthKeyEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(AuthKeyEngine.TAG, "getAuthKey result=" + result);
		if ("fail".equals(result)) {
			engine.callBack.getAuthKeyResponseResult(new Pair<Integer, String>(1006, null), null);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				AuthKeyBean bean = JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), AuthKeyBean.class);
				bean.setFlag(flag);
				bean.analyze();
				engine.callBack.getAuthKeyResponseResult(new Pair<Integer, String>(1, bean.getAuthKey()), bean);
			} else {
				engine.callBack.getAuthKeyResponseResult(new Pair<Integer, String>(0, json.optString("content")), null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			engine.callBack.getAuthKeyResponseResult(new Pair<Integer, String>(1007, null), null);
		}
	}
}
