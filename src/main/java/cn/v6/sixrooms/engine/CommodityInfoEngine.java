/*
 * Fetches shop items of one kind and delivers the parsed content object through one of the
 * callback's methods. An anonymous Handler reads the "result" string from the message data. "fail"
 * becomes error(NET_CONNECT_ERROE), and flag "001" maps content to ShopItemBean or ShopItemCarBean
 * depending on type. Other flags go to handleErrorInfo with the optional content text, and
 * malformed JSON becomes error(JSON_PARSE_ERROE).
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品列表。type为"vip"或"gcard"时content映射为ShopItemBean，其它(座驾)映射为ShopItemCarBean
 */
@SuppressLint("HandlerLeak")
public class CommodityInfoEngine {
	protected static final String TAG = CommodityInfoEngine.class.getSimpleName();
	CallBack callBack;

	public CommodityInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param rid 房间id，可为空
	 * @param type 商品种类："vip"、"gcard"或座驾的种类
	 */
	public void getShopItems(String encpass, String logiuid, String rid, final String type) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getShopItems.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("type", type));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "getShopItems " + type + " result=" + result);
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						// content must be a JSON object here, and a missing or non-object content
						// is reported as a parse error. The error branch below uses optString
						// instead, so a missing content is accepted there.
						String content = json.getJSONObject("content").toString();
						// The test uses the exact strings "vip" and "gcard". Any other value,
						// including null or "VIP", falls to the car branch: type "gcard" yields
						// vipResult, while type "x" yields carResult.
						if ("vip".equals(type) || "gcard".equals(type)) {
							callBack.vipResult(JsonParseUtils.json2Obj(content, ShopItemBean.class));
						} else {
							callBack.carResult(JsonParseUtils.json2Obj(content, ShopItemCarBean.class));
						}
					} else {
						callBack.handleErrorInfo(flag, json.optString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, url, params);
	}

	public interface CallBack {
		void vipResult(ShopItemBean bean);

		void carResult(ShopItemCarBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
