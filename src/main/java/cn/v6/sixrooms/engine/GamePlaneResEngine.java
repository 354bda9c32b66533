/*
 * Fetches the outcome of one round of the plane or cupid game. getPlaneRes posts encpass and gid
 * and hands this engine to GamePlaneResHandler, which receives the reply and reports through the
 * stored CallBack. The listener gets result with a GamePlaneEndBean, handleErrorInfo for a server
 * refusal, or error with a code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 带你飞/爱神游戏一局的结果，content.content含game(gid, outer)与users
 */
public class GamePlaneResEngine {
	protected static final String TAG = GamePlaneResEngine.class.getSimpleName();
	CallBack callback;

	public GamePlaneResEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getPlaneRes(String encpass, String gid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-gamePlaneRes.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", gid));
		new NetworkService().sendAsyncRequest(new GamePlaneResHandler(this), url, params);
	}

	public interface CallBack {
		void result(GamePlaneEndBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
