package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.BoxingVoteResponseBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BoxingVoteEngine {

	BoxingVoteCallBack callBack;
	
	public BoxingVoteEngine(BoxingVoteCallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * The URL is built from the same list without encpass, which goes out only as a request
	 * parameter; every other field goes out in both. item is handed to the callback so the response can be
	 * matched to the chosen player.
	 */
	public void voteForPlayers(String uid ,String encpass ,final int item,String playid) {
		final List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("padapi" ,"event-boxing-matching.php"));
		paramList.add(new BasicNameValuePair("act" ,"vote"));
		paramList.add(new BasicNameValuePair("logiuid" ,uid));
		NameValuePair encpassPair = new BasicNameValuePair("encpass" ,encpass);
		paramList.add(encpassPair);
		paramList.add(new BasicNameValuePair("id" ,playid));
		// The player index is sent as its decimal string, for example 2 becomes "2".
		paramList.add(new BasicNameValuePair("player" ,String.valueOf(item)));
		List<NameValuePair> urlParamList = new ArrayList<NameValuePair>(paramList);
		urlParamList.remove(encpassPair);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,urlParamList);
		
		NetworkService networkService = new NetworkService();
		BoxingVoteResponseCallBack callback = new BoxingVoteResponseCallBack(this,item);
		networkService.sendAsyncRequest(callback ,url, paramList);
	}
	
	public interface BoxingVoteCallBack {
		void result(String content, int item);

		void handleErrorInfo(String flag, String content, boolean isClear);

		void error(int errorCode);
	}

}
