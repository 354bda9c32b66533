/*
 * Fetches the result of one lucky-draw round. getLuckIndianaResult calls preExecute, posts encpass
 * and gid, and hands this engine to LuckIndianaResultHandler for the reply. The internal CallBack
 * field reports to the listener. Success gives a ResultBean with retCode true and the
 * GameLuckIndianaResultBean. A server refusal gives retCode false with a null result, and a
 * network or parse failure gives a null ResultBean.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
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
 * 幸运夺宝一场的开奖结果，成功时content映射为GameLuckIndianaResultBean(含下一场ngame)
 */
public class GameLuckIndianaResultEngine {
	protected static final String TAG = GameLuckIndianaResultEngine.class.getSimpleName();
	final GameLuckIndianaResultCallBack resultCallBack;
	/**
	 * Built in the constructor. A refusal's flag and content are dropped in this adapter, so
	 * listeners see only retCode false.
	 */
	CallBack callback;

	public GameLuckIndianaResultEngine(GameLuckIndianaResultCallBack resultCallBack) {
		this.resultCallBack = resultCallBack;
		this.callback = new CallBack() {
			@Override
			public void result(GameLuckIndianaResultBean bean) {
				post(true, bean);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				post(false, null);
			}

			@Override
			public void error(int errorCode) {
				GameLuckIndianaResultEngine.this.resultCallBack.PostExecute(null);
			}
		};
	}

	/**
	 * Every non-null ResultBean from this engine is built here, with the bean as the result when
	 * retCode is true and null otherwise.
	 */
	final void post(boolean retCode, GameLuckIndianaResultBean result) {
		HttpContent content = new HttpContent();
		content.setRetCode(retCode);
		ResultBean<GameLuckIndianaResultBean> resultBean = new ResultBean<GameLuckIndianaResultBean>();
		resultBean.setContent(content);
		resultBean.setResult(result);
		resultCallBack.PostExecute(resultBean);
	}

	public void getLuckIndianaResult(String encpass, String gid) {
		resultCallBack.preExecute();
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-luckIndianaResult.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", gid));
		new NetworkService().sendAsyncRequest(new LuckIndianaResultHandler(this), url, params);
	}

	interface CallBack {
		void result(GameLuckIndianaResultBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
