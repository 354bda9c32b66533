/*
 * Submits feedback text and contact details with the login credentials, and passes the reply to
 * FeedbackHandler together with this engine.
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
 * 意见反馈，成功时content为"1"
 */
public class FeedbackEngine {
	CallBack callback;

	public FeedbackEngine(CallBack callback) {
		this.callback = callback;
	}

	public void sendFeedback(String logiuid, String encpass, String content, String contact) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-feedback.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// This parameter, named content, carries the user's feedback text. It is separate from the
		// content field of the reply.
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("contact", contact));
		new NetworkService().sendAsyncRequest(new FeedbackHandler(this), url, params);
	}

	public interface CallBack {
		/**
		 * Also receives the reply's content text, not a parsed value.
		 */
		void succeed(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
