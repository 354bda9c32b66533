/*
 * Places a bet in the plane or cupid game. sendPlaneUser posts encpass, gid, num and oid, and
 * GamePlaneUserHandler receives the reply and reports through the stored CallBack.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 带你飞/爱神游戏下注。oid随每个回调交回，用来区分是哪一次下注
 */
public class GamePlaneUserEngine {
	protected static final String TAG = GamePlaneUserEngine.class.getSimpleName();
	CallBack callback;

	public GamePlaneUserEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * @param num 下注数量
	 * @param oid 下注项
	 */
	public void sendPlaneUser(String encpass, String gid, String num, String oid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-gamePlaneUser.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", gid));
		params.add(new BasicNameValuePair("num", num));
		params.add(new BasicNameValuePair("oid", oid));
		// oid is handed to the handler as well as sent. Each callback then names the bet it
		// answers, so replies can be matched to bets when several are in flight.
		new NetworkService().sendAsyncRequest(new GamePlaneUserHandler(this, oid), url, params);
	}

	public interface CallBack {
		void result(ErrorBean bean, String oid);

		void handleErrorInfo(String flag, String content, String oid);

		void error(int errorCode, String oid);
	}
}
