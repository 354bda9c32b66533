/*
 * Fetches the audience list of a room and hands the result to a CallBack. getRoomList sends rid
 * and tm in an async request and names a RoomListHandler, which holds this engine, as the reply
 * target. The handler reads the "result" string and checks for a transport failure, then the
 * success flag. It then calls resultInfo with the parsed WrapUserInfo, or error with a code.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.WrapUserInfo;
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
 * 刷新房间观众列表
 */
@SuppressLint("HandlerLeak")
public class RefreshChatListEngine {
	protected static final String TAG = "RefreshChatListEngine";
	private String roomListApi = "coop-mobile-roomUserList.php";
	/**
	 * Every outcome is reported here, and the handler calls it without a null check, so it must be
	 * set.
	 */
	CallBack callBack;

	public RefreshChatListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param timeStamp 上次更新的时间，只取此后变化的列表
	 */
	public void getRoomList(String rid, String timeStamp) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("tm", timeStamp));
		// The handler uses the no-argument Handler constructor, so it binds to the Looper of the
		// calling thread. Call getRoomList from a thread that has a Looper, such as the main
		// thread.
		new NetworkService().sendAsyncRequest(new RoomListHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ roomListApi, params);
	}

	/**
	 * content为WrapUserInfo：{num, tm, allList, admList, safeList, allAdmList, livList}
	 */
	static final class RoomListHandler extends Handler {
		final RefreshChatListEngine engine;

		RoomListHandler(RefreshChatListEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "room user list result=" + result);
			// The string "fail" means the request itself failed. It is mapped to NET_CONNECT_ERROE
			// before any JSON parsing is tried.
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// Only flag "001" counts as success. Any other flag becomes SERVICE_ERROR, and the
				// server's content is dropped.
				if ("001".equals(json.getString("flag"))) {
					String content = json.getJSONObject("content").toString();
					engine.callBack.resultInfo(JsonParseUtils.json2Obj(content, WrapUserInfo.class));
				} else {
					engine.callBack.error(CommonInts.SERVICE_ERROR);
				}
			} catch (Exception e) {
				// Malformed JSON, a missing flag or content key, or an exception thrown from
				// resultInfo all end up here as JSON_PARSE_ERROE.
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void resultInfo(WrapUserInfo userInfo);

		void error(int errCode);
	}
}
