/*
 * Sends the two network requests of the room's sing show. One fetches the current sing info, whose
 * cpid identifies the entry. The other casts a vote for that cpid as the logged-in user. Each
 * request builds its URL with UrlUtils and hands a new NetworkService a result handler that wraps
 * the caller's CallBack.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShowSingVoteEngine {
	protected static final String TAG = ShowSingVoteEngine.class.getSimpleName();
	
	/**
	 * 约秀_获取唱歌信息
	 * @param callBack
	 * @param rid
	 */
	public void requestShowSingInfo(final ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingInfo> callBack,String rid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", rid));
		// Only the room id goes into the query string, and no extra parameters are sent with the
		// request.
		String url = UrlUtils.getUrl(UrlStrs.EVENT_SHOW_SING_INFO, params);
		
		NetworkService networkService = new NetworkService();
		networkService.sendAsyncRequest(new ShowSingInfoCallback(this,callBack), url, "");
	}
	
	
	/**
	 * 约秀_唱歌投票
	 * @param callBack
	 * @param uid
	 * @param rid
	 * @param cpid
	 */
	public void requestShowSingVote(final ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingVoteInfo> callBack,String uid,String rid,String cpid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", rid));
		// The vote is routed through the index URL, with the endpoint path given as padapi and the
		// room and entry in the query string.
		params.add(new BasicNameValuePair("padapi", "/event/shownew/vote.php"));
		params.add(new BasicNameValuePair("cpid", cpid));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
		// Credentials travel in a separate parameter list rather than in the URL: the stored
		// encpass, and the uid as logiuid.
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		params2.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(PhoneApplication.mContext)));
		params2.add(new BasicNameValuePair("logiuid", uid));
		NetworkService networkService = new NetworkService();
		networkService.sendAsyncRequest(new ShowSingVoteResultHandler(this,callBack), url, params2);
	}
	

	public interface CallBack<T> {
		/**
		 * e不为null时result为null
		 */
		void result(Exception e, T result);

		/**
		 * Reports a numeric failure code, apart from the exception path of result.
		 */
		void error(int errCode);
	}

	/**
	 * 约秀唱歌信息，cpid用于投票
	 */
	public static class ShowSingInfo {
		/**
		 * cpid is the value to pass to requestShowSingVote.
		 */
		public String flag;
		public String content;
		public String cpid;
	}

	public static class ShowSingVoteInfo {
		public String flag;
		public String content;
	}

}
