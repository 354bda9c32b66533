/*
 * Claims a gift held in the user's stock. gainGift posts logiuid, encpass and gid to the
 * gainRepertoryGift endpoint, and an anonymous Handler turns the reply into exactly one CallBack
 * call. The reply text is read from the message data under "result". The text "fail" means the
 * request itself failed; anything else is parsed as JSON, where flag "001" means success. The
 * handler captures giftId, so result can say which gift was claimed even when several claims are
 * in flight.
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
 * 领取库存礼物。成功时content为提示文字，连同礼物id交回
 */
@SuppressLint("HandlerLeak")
public class GainRepertoryGiftEngine {
	protected static final String TAG = GainRepertoryGiftEngine.class.getSimpleName();
	/**
	 * Set once in the constructor and called on every reply with no null check, so a null callback
	 * throws inside the handler.
	 */
	CallBack callBack;

	public GainRepertoryGiftEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void gainGift(String logiuid, String encpass, final String giftId) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-gainRepertoryGift.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", giftId));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "gainGift result=" + result);
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// content is read before the flag is tested, so a reply missing either key
					// ends in error(JSON_PARSE_ERROE) rather than in handleErrorInfo.
					String content = json.getString("content");
					if ("001".equals(flag)) {
						callBack.result(giftId, content);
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
		void result(String giftId, String msg);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
