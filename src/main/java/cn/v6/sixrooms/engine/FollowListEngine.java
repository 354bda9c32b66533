/*
 * Requests one page of the followed-users list and passes the reply to FollowListHandler together
 * with this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.FollowUsersBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 关注列表，分页。成功时content为FollowUsersBean的JSON文字(p, totalpage, info)
 */
public class FollowListEngine {
	protected static final String TAG = FollowListEngine.class.getSimpleName();
	CallBack callback;

	public FollowListEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * type and t are forwarded unchanged; the page number is the only value sent under a different
	 * key.
	 */
	public void getFollowUsers(String encpass, String logiuid, String page, String type, String t) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getFollowList.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// The page goes out under the key "p", matching the p field of FollowUsersBean in the
		// reply.
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("t", t));
		new NetworkService().sendAsyncRequest(new FollowListHandler(this), url, params);
	}

	public interface CallBack {
		void result(FollowUsersBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
