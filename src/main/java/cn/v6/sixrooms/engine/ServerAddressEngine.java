/*
 * Fetches the list of chat or IM socket server addresses. Both public methods go through send,
 * which posts one key/value pair and builds an AddressHandler that remembers the api, key and
 * value. A non-empty list resets the retry count and goes to the listener. An empty list makes the
 * handler resend the same request after 2 seconds, for up to MAX_RETRY more times. After that it
 * only logs, and the listener is never called.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.socket.chat.EngineEvent;
import cn.v6.sixrooms.socket.chat.ResultListener;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取聊天/IM socket服务器地址列表("host:port")；失败时重试，3次后放弃
 */
@SuppressLint("HandlerLeak")
public class ServerAddressEngine {
	protected static final String TAG = "ServerAddressEngine";
	private static final int MAX_RETRY = 3;
	private String chatServerApi = "coop-mobile-chatServer.php";
	private String imServerApi = "coop-mobile-imServer.php";
	final ResultListener listener;
	/**
	 * One counter is shared by chat and IM requests made through the same engine.
	 */
	int retryCount;

	public ServerAddressEngine(ResultListener listener) {
		this.listener = listener;
	}

	public void getChatServerAddress(String roomId) {
		send(chatServerApi, "rid", roomId);
	}

	public void getIMServerAddress(String uid) {
		send(imServerApi, "uid", uid);
	}

	final void send(String api, String key, String value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(key, value));
		// The handler is created on the calling thread, and the retry is later posted to that
		// thread's Looper.
		new NetworkService().sendAsyncRequest(new AddressHandler(this, api, key, value), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + api, params);
	}

	/**
	 * flag为"001"时content为地址数组，如 ["127.0.0.1:8000"]
	 */
	static final class AddressHandler extends Handler {
		final ServerAddressEngine engine;
		final String api;
		final String key;
		final String value;

		AddressHandler(ServerAddressEngine engine, String api, String key, String value) {
			this.engine = engine;
			this.api = api;
			this.key = key;
			this.value = value;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, api + " result=" + result);
			// The list starts empty, so a reply of "fail", a non-JSON reply or a non-"001" flag
			// all lead to the retry branch.
			List<String> list = new ArrayList<String>();
			try {
				JSONObject json = new JSONObject(result);
				if ("001".equals(json.getString("flag"))) {
					JSONArray array = json.getJSONArray("content");
					for (int i = 0; i < array.length(); i++) {
						list.add(array.getString(i));
					}
				}
			} catch (Exception e) {
				// If parsing fails partway through, the entries added so far are kept. A partial
				// list therefore still counts as a result.
				LogUtils.e(TAG, api + ": " + e);
			}
			if (!list.isEmpty()) {
				engine.retryCount = 0;
				engine.listener.handleResult(new EngineEvent(list));
			} else if (engine.retryCount < MAX_RETRY) {
				engine.retryCount++;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						// Each retry builds a new AddressHandler through send, using the same api,
						// key and value.
						engine.send(api, key, value);
					}
				}, 2000);
			} else {
				// Giving up only writes a log entry, and the listener receives nothing.
				LogUtils.e(TAG, "no server address from " + api);
			}
		}
	}
}
