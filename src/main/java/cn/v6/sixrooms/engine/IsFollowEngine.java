/*
 * Asks coop-mobile-isfollow.php whether the logged-in user follows someone, named either by user
 * id (parameter tuid) or by room id (parameter rid). Both public methods share send, which posts
 * the key/value pair with logiuid and encpass without blocking. The methods differ only in the
 * Handler they pass, and that Handler receives the reply.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询是否已关注某用户
 */
public class IsFollowEngine {
	protected static final String TAG = "IsFollowEngine";
	private String isFollowApi = "coop-mobile-isfollow.php";
	CallBack callback;

	public IsFollowEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * 按用户id查询
	 */
	public void isFollow(String tuid, String logiuid, String encpass) {
		send(new IsFollowHandler(this), "tuid", tuid, logiuid, encpass);
	}

	/**
	 * 按房间号查询
	 */
	public void isFollowByRid(String rid, String logiuid, String encpass) {
		send(new IsFollowResultHandler(this), "rid", rid, logiuid, encpass);
	}

	/**
	 * key names the lookup parameter, tuid or rid, so one request builder serves both queries.
	 */
	private void send(Handler handler, String key, String value, String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(key, value));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(handler, UrlStrs.URL_INDEX_INFO + "?padapi=" + isFollowApi, params);
	}

	public interface CallBack {
		void result(boolean isFollow);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
