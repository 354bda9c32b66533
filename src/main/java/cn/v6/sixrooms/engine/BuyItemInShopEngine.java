/*
 * Sends a purchase request with the login credentials, item kind and item id, and turns the
 * asynchronous reply into one callback call. An anonymous Handler reads the "result" string from
 * the message data. The literal "fail" goes to netWorkFail, a reply with flag "001" passes its
 * content to result, and any other flag goes to handleErrorInfo. Text that does not parse as JSON
 * goes to error(JSON_PARSE_ERROE).
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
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
 * 商城购买(会员、座驾等)。网络失败回调netWorkFail，余额不足时flag为"105"
 */
@SuppressLint("HandlerLeak")
public class BuyItemInShopEngine {
	protected static final String TAG = BuyItemInShopEngine.class.getSimpleName();
	/**
	 * Shared by every buyItem call on this engine, so several purchases in flight all report to
	 * this one callback.
	 */
	CallBack callBack;

	public BuyItemInShopEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param prop 商品种类
	 * @param tid 商品(期限)id
	 */
	public void buyItem(String encpass, String logiuid, String prop, String tid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-buyItem.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("prop", prop));
		params.add(new BasicNameValuePair("tid", tid));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "buyItem result=" + result);
				if ("fail".equals(result)) {
					callBack.netWorkFail();
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// content is read with getString, so a reply without a content key ends in
					// error(JSON_PARSE_ERROE) rather than result, even when its flag is "001".
					String content = json.getString("content");
					if ("001".equals(flag)) {
						callBack.result(content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, url, params);
	}

	public interface CallBack {
		void result(String content);

		void netWorkFail();

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
