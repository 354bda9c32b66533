/*
 * Searches IM users by keyword. getUserList posts the login uid, encpass and keyword to
 * im-searchUser.php without blocking, and a SearchHandler made for that call parses the reply and
 * reports to the engine's CallBack. A "result" of "fail" means the network request failed. Flag
 * "001" yields two beans, read from content's "user" and "room" keys. Any other flag goes to
 * handleErrorInfo with the raw content, and parse errors go to error.
 */
package cn.v6.sixrooms.engine.IM;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.im.IMSearchResultBean;
import cn.v6.sixrooms.bean.im.IMSearchResultUserInfoBean;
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
 * IM搜索用户：按昵称和房间号
 */
@SuppressLint("HandlerLeak")
public class IMSearchEngine {
	protected static final String TAG = "IMSearchEngine";
	private String searchApi = "im-searchUser.php";
	CallBack callBack;

	public IMSearchEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getUserList(String uid, String encpass, String keyword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("key", keyword));
		// Each request gets its own SearchHandler, so overlapping searches each report once. The
		// handler reads engine.callBack only when the reply arrives, so it uses whatever callback
		// the engine holds at that moment.
		new NetworkService().sendAsyncRequest(new SearchHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ searchApi, params);
	}

	/**
	 * content为{user:{list:[..]}, room:{list:[..]}}，项为IMSearchResultUserInfoBean
	 */
	static final class SearchHandler extends Handler {
		final IMSearchEngine engine;

		SearchHandler(IMSearchEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "im search result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			// Any exception lands in error with JSON_PARSE_ERROE. That covers an unparsable
			// string, a missing flag or content, and a failure inside list's bean mapping.
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					engine.callBack.result(list(content, "user"), list(content, "room"));
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}

		/**
		 * Never returns null, and never a bean whose list is null. A missing key, a mapping that
		 * yields null, or a bean without a list each fall back to an empty bean or list, so
		 * callers can iterate without checks. For example, content {user:{list:[a]}} with no room
		 * key gives a one-item user bean and an empty room bean.
		 */
		private static IMSearchResultBean list(JSONObject content, String key) {
			JSONObject object = content.optJSONObject(key);
			IMSearchResultBean bean = object == null ? null
					: JsonParseUtils.json2Obj(object.toString(), IMSearchResultBean.class);
			if (bean == null) {
				bean = new IMSearchResultBean();
			}
			if (bean.getList() == null) {
				bean.setList(new ArrayList<IMSearchResultUserInfoBean>());
			}
			return bean;
		}
	}

	public interface CallBack {
		/**
		 * @param users 昵称匹配的用户
		 * @param allRooms 房间号匹配的用户
		 */
		void result(IMSearchResultBean users, IMSearchResultBean allRooms);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
