/*
 * Buys num entries in one lucky-draw round. luckIndianaUser calls preExecute, posts encpass, gid
 * and num, and hands this engine to LuckIndianaUserHandler for the reply, which is reported
 * through the internal CallBack field. Unlike the init and result engines, a server refusal and a
 * network or parse failure both reach the listener as a null ResultBean. The listener can
 * therefore tell only success from failure.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GameLuckIndianaUserBean;
import cn.v6.sixrooms.bean.HttpContent;
import cn.v6.sixrooms.bean.ResultBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 幸运夺宝购买：在一场中买num次。成功时content为对象(可为空对象)
 */
public class GameLuckIndianaUserEngine {
	protected static final String TAG = GameLuckIndianaUserEngine.class.getSimpleName();
	final GameLuckIndianaUserCallBack resultCallBack;
	CallBack callback;

	public GameLuckIndianaUserEngine(GameLuckIndianaUserCallBack resultCallBack) {
		this.resultCallBack = resultCallBack;
		this.callback = new CallBack() {
			@Override
			public void result(GameLuckIndianaUserBean bean) {
				// The parsed GameLuckIndianaUserBean is ignored; success is signalled by retCode
				// true with an empty-string result.
				post(true, "");
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				// The refusal's flag and content are discarded, so no server message reaches the
				// listener.
				GameLuckIndianaUserEngine.this.resultCallBack.PostExecute(null);
			}

			@Override
			public void error(int errorCode) {
				GameLuckIndianaUserEngine.this.resultCallBack.PostExecute(null);
			}
		};
	}

	final void post(boolean retCode, String result) {
		HttpContent content = new HttpContent();
		content.setRetCode(retCode);
		ResultBean<String> resultBean = new ResultBean<String>();
		resultBean.setContent(content);
		resultBean.setResult(result);
		resultCallBack.PostExecute(resultBean);
	}

	/**
	 * num is sent as text exactly as given; this method does not check it.
	 */
	public void luckIndianaUser(String encpass, String gid, String num) {
		resultCallBack.preExecute();
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-luckIndianaUser.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", gid));
		params.add(new BasicNameValuePair("num", num));
		new NetworkService().sendAsyncRequest(new LuckIndianaUserHandler(this), url, params);
	}

	interface CallBack {
		void result(GameLuckIndianaUserBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
