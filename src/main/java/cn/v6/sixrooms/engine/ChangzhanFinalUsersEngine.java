/*
 * Requests the final users list. getChangzhanFinalUsers puts the script name in a padapi query
 * parameter and builds the URL with UrlUtils.getUrl. It then sends the request through the shared
 * NetworkServiceSingleton with a ChangzhanFinalUsersHandler that holds this engine. CallBack
 * receives either a ChangzhanFinalUsersBean or one of two error forms.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class ChangzhanFinalUsersEngine {

	protected static final String TAG = ChangzhanFinalUsersEngine.class.getSimpleName();

	CallBack callback;

	public ChangzhanFinalUsersEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getChangzhanFinalUsers() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("padapi",
				"changzhan-getFinalUsers.php"));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);
		ChangzhanFinalUsersHandler handler = new ChangzhanFinalUsersHandler(this);
		// The empty string adds no parameters beyond the query, so the padapi value is all this
		// call supplies.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, "");
	}

	public interface CallBack {
		void result(ChangzhanFinalUsersBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

}
