/*
 * Changes the user's nickname and returns the server's message together with the name that was
 * requested. modifyNewName posts the new alias along with a NameModifyHandler that stores that
 * name. The handler later passes the name to result, so the caller does not need to keep it.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
@SuppressLint("HandlerLeak")
public class NameModifyEngine {
	protected static final String TAG = "NameModifyEngine";
	private String modifyNameApi = "coop-mobile-modifyAlias.php";
	CallBack callBack;

	public NameModifyEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void modifyNewName(String newName, String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("alias", newName));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// The handler captures newName for each request, so overlapping renames each report the
		// name they sent rather than the latest one.
		new NetworkService().sendAsyncRequest(new NameModifyHandler(this, newName), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + modifyNameApi, params);
	}

	/**
	 * 成功时content为提示文字
	 */
	static final class NameModifyHandler extends Handler {
		final NameModifyEngine engine;
		final String newName;

		NameModifyHandler(NameModifyEngine engine, String newName) {
			this.engine = engine;
			this.newName = newName;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "modify alias result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// getString makes content required for every flag. A reply with only a flag is
				// treated as a parse error, not passed to handleErrorInfo.
				String content = json.getString("content");
				if ("001".equals(flag)) {
					// newName here is the value the caller passed in, not one read back from the
					// server.
					engine.callBack.result(content, newName);
				} else {
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		/**
		 * @param msg 服务器提示文字
		 * @param newName 新昵称
		 */
		void result(String msg, String newName);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
