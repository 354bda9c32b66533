/*
 * Forwards a feed message with optional extra text. retransmit posts mid, msg, encpass and
 * logiuid, plus a fixed "av", to the forward endpoint, and a RetransmitHandler built with this
 * engine gets the reply. parseListItem lets that reply be read in the same format as list items,
 * and the resulting WeiBoListMsgBean goes to result.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发动态；成功时content为转发后生成的动态
 */
public class RetransmitEngine {
	protected static final String TAG = "RetransmitEngine";
	private String retransmitApi = "message-message_forward.php";
	/**
	 * Outcomes go through this callback via the RetransmitHandler that holds this engine.
	 */
	CallBack callback;

	public RetransmitEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * @param mid 被转发的动态id
	 * @param msg 转发时附加的文字
	 */
	public void retransmit(String mid, String msg, String encpass, String logiuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", mid));
		params.add(new BasicNameValuePair("msg", msg));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// "av" is always sent as "1.3", whatever the caller passes.
		params.add(new BasicNameValuePair("av", "1.3"));
		new NetworkService().sendAsyncRequest(new RetransmitHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ retransmitApi, params);
	}

	/**
	 * This delegates to WeiBoEngine.parseListItem, so a forwarded item is parsed exactly like a
	 * normal feed item. A JSONException is passed to the caller and is not handled here.
	 */
	static WeiBoListMsgBean parseListItem(JSONObject object) throws JSONException {
		return WeiBoEngine.parseListItem(object);
	}

	public interface CallBack {
		void result(WeiBoListMsgBean weiboResult);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
