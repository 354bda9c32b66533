/*
 * Requests the game-center list for one user. getGameList posts logiuid to the getGameList
 * endpoint and passes this engine and the caller's CallBack to GameListHandler, which is what
 * sendAsyncRequest receives. The engine keeps no fields, so each call can report to its own
 * listener.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 游戏中心列表：content含6room(官方游戏开关)与yunying(运营游戏数组)
 */
public class GameListEngine {

	public void getGameList(String logiuid, CallBack callBack) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getGameList.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new GameListHandler(this, callBack), url, params);
	}

	public interface CallBack {
		void onGetGame(ArrayList<GameCenterBean> games);

		void getFail(String msg);
	}
}
