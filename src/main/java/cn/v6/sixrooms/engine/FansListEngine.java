/*
 * Requests the contribution lists for the streamer given by tuid, and passes the reply to
 * FansListHandler together with this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主播的粉丝贡献榜：content.content下的post(送出)与get(收到)两个列表
 */
public class FansListEngine {
	/**
	 * Package-private, so code in this package that holds the engine can reach it; getFansList
	 * itself never calls it.
	 */
	CallBack callback;

	public FansListEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getFansList(String tuid, String logiuid, String encpass) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getFansList.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new FansListHandler(this), url, params);
	}

	public interface CallBack {
		/**
		 * Both lists arrive in one call. This callback has no handleErrorInfo, so error is its
		 * only failure path.
		 */
		void fansList(List<FansBean> postFans, List<FansBean> getFans);

		void error(int errorCode);
	}
}
