package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
@SuppressLint("HandlerLeak")
public class UserInfoEngine {
	protected static final String TAG = "UserInfoEngine";
	private String userInfoApi = "coop-mobile-getUserInfo.php";
	CallBack callBack;

	public UserInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param uid 要查看的用户id，为空时取encpass对应的登录用户
	 */
	public void getUserInfo(String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("av", "2.1"));
		new NetworkService().sendAsyncRequest(new UserInfoHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ userInfoApi, params);
	}

	/**
	 * content为UserBean(id, rid, alias, picuser, coin6, wealth, ...)
	 */
	static final class UserInfoHandler extends Handler {
		final UserInfoEngine engine;

		UserInfoHandler(UserInfoEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "userinfo result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					String content = json.getJSONObject("content").toString();
					engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, UserBean.class));
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void handleInfo(UserBean userBean);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
