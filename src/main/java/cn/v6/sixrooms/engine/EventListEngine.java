/*
 * Requests the event list for a user and app version, and passes the reply to EventListHandler
 * together with this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动列表
 */
public class EventListEngine {
	protected static final String TAG = EventListEngine.class.getSimpleName();
	/**
	 * Package-private, so code in this package that holds the engine can report through it;
	 * getEventList itself never calls it.
	 */
	CallBack callback;

	public EventListEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getEventList(String logiuid, String encpass, String av) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getEventList.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// av is sent unchanged, and the request carries only these three values.
		params.add(new BasicNameValuePair("av", av));
		new NetworkService().sendAsyncRequest(new EventListHandler(this), url, params);
	}

	public interface CallBack {
		void result(List<EventBean> events);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
