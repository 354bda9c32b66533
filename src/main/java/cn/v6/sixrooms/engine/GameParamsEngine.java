/*
 * Fetches the login parameters a partner game needs before it launches. getGameParams posts
 * encpass, user id and game id, and an anonymous Handler turns the reply into onGetParams or
 * onGetFail. The GameCenterBean is never sent; the handler captures it and returns it alongside
 * apiname and apiparam. Every failure, including network and parse errors, reaches the listener as
 * onGetFail with display text.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动合作游戏前取得它的登录参数。成功时content含apiname与apiparam，
 * 启动时以apiname为键把apiparam放进Intent
 */
@SuppressLint("HandlerLeak")
public class GameParamsEngine {
	protected static final String TAG = GameParamsEngine.class.getSimpleName();
	CallBack callBack;

	public GameParamsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param gameBean 要启动的游戏，原样交回
	 * @param params encpass、用户id、游戏id
	 */
	public void getGameParams(final GameCenterBean gameBean, String[] params) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getGameParams.php");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// params needs at least three entries in this order; a shorter array throws
		// ArrayIndexOutOfBoundsException here, before any request is sent.
		list.add(new BasicNameValuePair("encpass", params[0]));
		list.add(new BasicNameValuePair("logiuid", params[1]));
		list.add(new BasicNameValuePair("gid", params[2]));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "getGameParams result=" + result);
				if ("fail".equals(result)) {
					callBack.onGetFail("网络超时");
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						JSONObject content = json.getJSONObject("content");
						// apiname is required, so a missing one lands in the parse-error branch,
						// while a missing apiparam becomes an empty string.
						callBack.onGetParams(gameBean, content.getString("apiname"), content.optString("apiparam"));
					} else {
						// optString yields an empty message when a refusal has no content, rather
						// than a parse error.
						callBack.onGetFail(json.optString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onGetFail("解析数据失败");
				}
			}
		}, url, list);
	}

	public interface CallBack {
		void onGetParams(GameCenterBean gameBean, String apiName, String apiParam);

		void onGetFail(String msg);
	}
}
