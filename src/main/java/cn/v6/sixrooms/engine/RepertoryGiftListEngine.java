/*
 * Loads the list of gifts that can be claimed from a user's gift repertory. getGiftList sends
 * logiuid and encpass asynchronously, with a GiftListHandler as the reply target. The handler
 * turns each element of the content array into a RepertoryGiftListBean and passes the list to
 * result. A server-side refusal goes to handleErrorInfo with its flag and message. A transport or
 * parse failure goes to error.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RepertoryGiftListBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼物仓库中可领取的礼物列表
 */
@SuppressLint("HandlerLeak")
public class RepertoryGiftListEngine {
	protected static final String TAG = "RepertoryGiftListEngine";
	private String giftListApi = "coop-mobile-repertoryGiftList.php";
	/**
	 * The handler calls this without a null check, so it must not be null when a reply arrives.
	 */
	CallBack callBack;

	public RepertoryGiftListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getGiftList(String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// The handler binds to the Looper of the calling thread, so this must be called from a
		// thread that has one.
		new NetworkService().sendAsyncRequest(new GiftListHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ giftListApi, params);
	}

	/**
	 * content为[{giftid, title, num, price, state}]
	 */
	static final class GiftListHandler extends Handler {
		final RepertoryGiftListEngine engine;

		GiftListHandler(RepertoryGiftListEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "repertory gift list result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// The flag is kept in a variable because it is also passed on to handleErrorInfo
				// when it is not "001".
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					List<RepertoryGiftListBean> list = new ArrayList<RepertoryGiftListBean>();
					// optJSONArray yields null when content is missing or is not an array. The
					// loop then adds nothing, and result gets an empty list rather than an error.
					JSONArray array = json.optJSONArray("content");
					for (int i = 0; array != null && i < array.length(); i++) {
						list.add(JsonParseUtils.json2Obj(array.getJSONObject(i).toString(),
								RepertoryGiftListBean.class));
					}
					engine.callBack.result(list);
				} else {
					// Any flag other than "001" is passed to handleErrorInfo with content read as
					// text. optString gives "" when content is absent.
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (Exception e) {
				// A parse failure, or an exception from result or handleErrorInfo, is reported as
				// JSON_PARSE_ERROE.
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void result(List<RepertoryGiftListBean> list);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
