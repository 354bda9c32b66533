/*
 * Queries free votes by logiuid alone, sending no encpass, and passes the reply to FreeVoteHandler
 * together with this engine.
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
 * 房间内的免费票数，成功时content.vote为票数
 */
public class FreeVoteEngine {
	protected static final String TAG = FreeVoteEngine.class.getSimpleName();
	/**
	 * Package-private, so code in this package that holds the engine can reach it; getFreeVotes
	 * itself never calls it.
	 */
	CallBack callback;

	public FreeVoteEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getFreeVotes(String logiuid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getFreeVote.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new FreeVoteHandler(this), url, params);
	}

	public interface CallBack {
		/**
		 * The vote count arrives as a String; any conversion to a number is left to the callback.
		 */
		void result(String vote);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
