/*
 * Requests a user's schedule status for a given id. getChangzhanStatus builds two parameter lists.
 * The first, padapi and id, becomes the query string through UrlUtils.getUrl. The second, logiuid
 * and encpass, goes to the shared NetworkServiceSingleton as a separate list. A
 * ChangzhanStatusHandler holding this engine handles the response, and CallBack receives either a
 * ChangzhanStatusBean or one of two error forms.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class ChangzhanStatusEngine {

	protected static final String TAG = ChangzhanStatusBean.class.getSimpleName();

	CallBack callback;

	public ChangzhanStatusEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getChangzhanStatus(String id, String logiuuid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair nameValuePairp = new BasicNameValuePair("padapi",
				"changzhan-getUserScheduleStatus.php");
		NameValuePair nameValuePairid = new BasicNameValuePair("id", id);
		list.add(nameValuePairp);
		list.add(nameValuePairid);
		// Only padapi and id become part of the URL; the login values are added below.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);
		List<NameValuePair> list2 = new ArrayList<NameValuePair>();
		NameValuePair nameValuePairUid = new BasicNameValuePair("logiuid",
				logiuuid);
		NameValuePair nameValuePairEnc = new BasicNameValuePair("encpass",
				encpass);
		list2.add(nameValuePairUid);
		list2.add(nameValuePairEnc);
		ChangzhanStatusHandler handler = new ChangzhanStatusHandler(this);
		// list2 is sent apart from the URL, so logiuid and encpass are not placed in the query
		// string here.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, list2);
	}

	public interface CallBack {
		void result(ChangzhanStatusBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

}
