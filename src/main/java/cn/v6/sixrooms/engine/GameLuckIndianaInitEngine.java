/*
 * Loads the lucky-draw setup. getLuckIndianaInit calls preExecute, posts encpass, and hands this
 * engine to GameLuckIndianaInitHandler for the reply. The internal CallBack field turns each raw
 * outcome into one PostExecute call on the public listener. A network or parse failure gives null,
 * a server refusal gives a ResultBean with retCode false and no result, and success gives retCode
 * true with a GameLuckIndianaInfo.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GameLuckIndianaBuyNumBean;
import cn.v6.sixrooms.bean.GameLuckIndianaInfo;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.HttpContent;
import cn.v6.sixrooms.bean.ResultBean;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * 幸运夺宝初始信息。content为对象，其gid与beans两项都是JSON数组的文字：
 * gid为各场次(GameLuckIndianaInitBean)，beans为可选的购买次数(GameLuckIndianaBuyNumBean)
 */
public class GameLuckIndianaInitEngine {
	protected static final String TAG = GameLuckIndianaInitEngine.class.getSimpleName();
	final GameLuckIndianaInitCallBack initCallBack;
	/**
	 * Package-visible adapter built in the constructor, so it exists before any request can be
	 * sent; it converts raw outcomes into calls on initCallBack.
	 */
	CallBack callback;

	public GameLuckIndianaInitEngine(GameLuckIndianaInitCallBack initCallBack) {
		this.initCallBack = initCallBack;
		this.callback = new CallBack() {
			@Override
			public void result(Map<String, String> map) {
				GameLuckIndianaInfo info = new GameLuckIndianaInfo();
				List<GameLuckIndianaInitBean> gid = null;
				List<GameLuckIndianaBuyNumBean> beans = null;
				// gid and beans arrive as JSON-array text and are parsed with Gson. A null map or
				// a missing key leaves that list null; for example, a map holding only gid ends
				// with an empty beans list below.
				if (map != null && map.get("gid") != null) {
					gid = JsonParseUtils.getGson().fromJson(map.get("gid"),
							new TypeToken<List<GameLuckIndianaInitBean>>() {}.getType());
				}
				if (map != null && map.get("beans") != null) {
					beans = JsonParseUtils.getGson().fromJson(map.get("beans"),
							new TypeToken<List<GameLuckIndianaBuyNumBean>>() {}.getType());
				}
				// Null lists are swapped for empty ones, so the listener can iterate gid and beans
				// without null checks.
				info.setGid(gid == null ? new ArrayList<GameLuckIndianaInitBean>() : gid);
				info.setBeans(beans == null ? new ArrayList<GameLuckIndianaBuyNumBean>() : beans);
				post(true, info);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				post(false, null);
			}

			@Override
			public void error(int errorCode) {
				// Network and parse failures bypass post and deliver null, which is how listeners
				// tell them apart from a refusal.
				GameLuckIndianaInitEngine.this.initCallBack.PostExecute(null);
			}
		};
	}

	/**
	 * Builds every non-null ResultBean this engine delivers, pairing the retCode flag with the
	 * info, which is null on refusal.
	 */
	final void post(boolean retCode, GameLuckIndianaInfo info) {
		HttpContent content = new HttpContent();
		content.setRetCode(retCode);
		ResultBean<GameLuckIndianaInfo> resultBean = new ResultBean<GameLuckIndianaInfo>();
		resultBean.setContent(content);
		resultBean.setResult(info);
		initCallBack.PostExecute(resultBean);
	}

	public void getLuckIndianaInit(String encpass) {
		// preExecute runs synchronously before the request is queued, so the listener can show
		// progress before any reply arrives.
		initCallBack.preExecute();
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-luckIndianaInit.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new GameLuckIndianaInitHandler(this), url, params);
	}

	interface CallBack {
		void result(Map<String, String> map);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
