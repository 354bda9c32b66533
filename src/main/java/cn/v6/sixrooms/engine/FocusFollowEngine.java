/*
 * Marks or unmarks an already-followed user as a focus. Both public methods share one private
 * request builder that differs only in the act parameter, "add" or "cancel". The reply goes to
 * FocusFollowHandler together with this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 重点关注：设为或取消对已关注用户的重点关注
 */
public class FocusFollowEngine {
	protected static final String TAG = FocusFollowEngine.class.getSimpleName();
	CallBack callback;

	public FocusFollowEngine(CallBack callback) {
		this.callback = callback;
	}

	public void addFocus(String encpass, String logiuid, String tuid) {
		sendRequest(encpass, logiuid, tuid, "add");
	}

	public void cancelFocus(String encpass, String logiuid, String tuid) {
		sendRequest(encpass, logiuid, tuid, "cancel");
	}

	/**
	 * Private, so act can only take the two values the public methods pass in.
	 */
	private void sendRequest(String encpass, String logiuid, String tuid, String act) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-focusFollow.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("act", act));
		new NetworkService().sendAsyncRequest(new FocusFollowHandler(this), url, params);
	}

	public interface CallBack {
		/**
		 * Takes no argument, so the callback learns only that the request did not fail, not which
		 * act ran.
		 */
		void result();

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
