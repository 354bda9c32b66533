/*
 * Sends an asynchronous anchor search request. getUserList packs the login credentials, search
 * key, page and request fields into form pairs. It hands them to a new NetworkService together
 * with a SearchResultCallback that wraps this engine. The CallBack stored at construction declares
 * how results, server error info and error codes are reported to the caller.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.pojo.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchEngine {
	public static final String PADAPI = "coop-mobile-searchAnchor.php";
	String tag = "SearchEngine";
	CallBack callBack;
	
	public SearchEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Each call builds its own NetworkService and callback object. The page size is fixed at 20
	 * and rate at 100 whatever arguments are passed.
	 */
	public void getUserList(String key, String page, String t, String encpass, String logiuid) {
		NetworkService demand = new NetworkService();
		SearchResultCallback searchCallBack = new SearchResultCallback(this);
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=" + PADAPI;
		List<BasicNameValuePair> userValuePairList = new ArrayList<BasicNameValuePair>();
		userValuePairList.add(new BasicNameValuePair("encpass", encpass));
		userValuePairList.add(new BasicNameValuePair("logiuid", logiuid));
		userValuePairList.add(new BasicNameValuePair("rate", "100"));
		userValuePairList.add(new BasicNameValuePair("key", key));
		userValuePairList.add(new BasicNameValuePair("p", page));
		userValuePairList.add(new BasicNameValuePair("size", "20"));
		userValuePairList.add(new BasicNameValuePair("t", t));
		userValuePairList.add(new BasicNameValuePair("av", "1.3"));//判断客户端走的哪个接口
		
		demand.sendAsyncRequest(searchCallBack, url, userValuePairList);
	}
	
	public interface CallBack {
		void result(SearchResult result);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}

}
