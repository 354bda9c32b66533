/*
 * Asks for the timing of the current round of the plane or cupid game. getPlaneTime posts encpass
 * and hands this engine to GamePlaneTimeHandler, which reports through the stored CallBack. That
 * CallBack has no handleErrorInfo, so it offers only result with a GamePlaneTimeBean or error with
 * a code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GamePlaneTimeBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 带你飞/爱神游戏当前一局的时间，整个答复映射为GamePlaneTimeBean
 */
public class GamePlaneTimeEngine {
	protected static final String TAG = GamePlaneTimeEngine.class.getSimpleName();
	CallBack callback;

	public GamePlaneTimeEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getPlaneTime(String encpass) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-gamePlaneTime.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new GamePlaneTimeHandler(this), url, params);
	}

	public interface CallBack {
		void result(GamePlaneTimeBean bean);

		void error(int errorCode);
	}
}
