/*
 * Queries the server's cooperation endpoint for game status and reads stake counts out of JSON.
 * Both public requests send the same base parameters to the same padapi URL and differ only in the
 * result handler, which wraps the supplied listener. parseStakesStatus and getIntOrZero are static
 * helpers that turn a JSON object into stake counts. gameSwitcherListener holds the receiver for
 * game status changes.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取各种状态的引擎
 */
public class StatusEngine {
	StatusEngine.GameSwitcherListener gameSwitcherListener;

	/**
	 * 设置游戏状态切换器
	 * @param gameSwitcherListener
	 */
	public void setGameSwitcherListener(StatusEngine.GameSwitcherListener gameSwitcherListener) {
		this.gameSwitcherListener = gameSwitcherListener;
	}

	/**
	 * A new list is built on each call, so one request cannot alter another request's parameters.
	 */
	private static final List<NameValuePair> buildBaseParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("av", "1.5"));
		return params;
	}

	/**
	 * 获取是否有其他游戏
	 * 
	 * @param statusEngineListener
	 */
	public void getIsAddOtherGameEngine(StatusEngine.CallBack statusEngineListener) {
		final StatusEngine.CallBack listener = statusEngineListener;
		NetworkService networkService = new NetworkService();
		// The padapi selector is put in the URL, while av goes in the parameter list.
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-android.php";
		networkService.sendAsyncRequest(new StatusResultHandler(this, listener), url, buildBaseParams());
	}

	/**
	 * 判断当前西游游戏时候下注
	 * 
	 * @param listner
	 */
	public void getXiyouGameStakesStatus(final StatusEngine.OnXiyouGameStakesStatusListner listner) {
		// Fails fast when no listener is given, because the result would have nowhere to go.
		if (listner == null) {
			throw new IllegalArgumentException("未提供回调监听OnXiyouGameStakesStatusListner！！");
		}
		NetworkService networkService = new NetworkService();
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-android.php";
		networkService.sendAsyncRequest(new XiyouGameStakesResultHandler(this, listner), url, buildBaseParams());
	}

	/**
	 * 解析各项下注状态，全部为0时返回null
	 */
	static HashMap<String, Integer> parseStakesStatus(JSONObject object) throws JSONException {
		int plane = getIntOrZero(object, "plane");
		int crown = getIntOrZero(object, "crown");
		int cigarette = getIntOrZero(object, "cigarette");
		int kiss = getIntOrZero(object, "kiss");
		HashMap<String, Integer> status = null;
		// The OR of the four counts is nonzero when any one of them is, so plane 0 and crown 2
		// give a map with all four keys, while four zeros give null; a negative count also counts
		// as set.
		if ((plane | crown | cigarette | kiss) != 0) {
			status = new HashMap<String, Integer>();
			status.put("plane", plane);
			status.put("crown", crown);
			status.put("cigarette", cigarette);
			status.put("kiss", kiss);
		}
		return status;
	}

	/**
	 * A missing key yields 0, but a key that is present and not an int still makes getInt throw
	 * JSONException.
	 */
	static int getIntOrZero(JSONObject xmlObject, String key) throws JSONException {
		boolean contain = xmlObject.has(key);
		if (contain) {
			return xmlObject.getInt(key);
		}
		return 0;
	}

	public interface CallBack{
		public void show();
		public void hide();
		public void other();
	}

	/**
	 * 各种状态管理器统一回调接口
	 * 
	 */
	public interface GameSwitcherListener {
		public void onAmusementParkStatus(int status);
		public void onWhereIsEggStatus(int status);
		public void onBreakEggStatus(int status);
		public void onDnfStatus(int status);

	}

	public interface OnXiyouGameStakesStatusListner {
		public void onSuccess(HashMap<String, Integer> status);

		public void onFailed();
	}
}
