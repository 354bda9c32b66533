/*
 * Loads the gifts in a user's repertory for a room. getRepertory posts rid, logiuid and encpass,
 * with a RepertoryHandler as the reply target. The handler turns the content array into
 * RepertoryBean items. report then sends the outcome to the engine's CallBack or EngineCallBack,
 * whichever was given. The two listeners get different error forms: CallBack gets an int code, and
 * EngineCallBack gets a flag string.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.ui.phone.EngineCallBack;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房间内用户仓库中的礼物(可直接送出)
 */
@SuppressLint("HandlerLeak")
public class RoomRepertoryGiftEngine {
	protected static final String TAG = "RoomRepertoryGiftEngine";
	private String repertoryApi = "coop-mobile-getRepertory.php";
	CallBack callBack;
	/**
	 * Each constructor assigns only one of callBack and engineCallBack, so report checks both for
	 * null.
	 */
	EngineCallBack engineCallBack;

	public RoomRepertoryGiftEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * onSuccess得到ArrayList&lt;RepertoryBean&gt;，onError得到flag
	 */
	public RoomRepertoryGiftEngine(EngineCallBack engineCallBack) {
		this.engineCallBack = engineCallBack;
	}

	public void getRepertory(String rid, String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// The handler binds to the calling thread's Looper, so getRepertory needs a thread that
		// has one.
		new NetworkService().sendAsyncRequest(new RepertoryHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ repertoryApi, params);
	}

	/**
	 * content为[{giftID, gifTotal}]
	 */
	static final class RepertoryHandler extends Handler {
		final RoomRepertoryGiftEngine engine;

		RepertoryHandler(RoomRepertoryGiftEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "repertory result=" + result);
			if ("fail".equals(result)) {
				// A transport failure is reported as code 1006 to CallBack and as the flag "1006"
				// to EngineCallBack.
				report(null, "1006", 1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					ArrayList<RepertoryBean> list = new ArrayList<RepertoryBean>();
					JSONArray array = json.optJSONArray("content");
					// A missing content array still leads to success, with an empty, non-null
					// list.
					for (int i = 0; array != null && i < array.length(); i++) {
						list.add(JsonParseUtils.json2Obj(array.getJSONObject(i).toString(), RepertoryBean.class));
					}
					report(list, flag, 0);
				} else {
					// A server refusal gives CallBack the code 1009, while EngineCallBack gets the
					// server's own flag.
					report(null, flag, 1009);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse or conversion failure becomes 1007, or the flag "1007".
				report(null, "1007", 1007);
			}
		}

		/**
		 * A non-null list means success. For example, a reply with flag "002" leads to
		 * callBack.error(1009) and engineCallBack.onError("002").
		 */
		private void report(ArrayList<RepertoryBean> list, String flag, int errCode) {
			if (engine.callBack != null) {
				if (list != null) {
					engine.callBack.result(list);
				} else {
					engine.callBack.error(errCode);
				}
			}
			if (engine.engineCallBack != null) {
				if (list != null) {
					engine.engineCallBack.onSuccess(list);
				} else {
					engine.engineCallBack.onError(flag);
				}
			}
		}
	}

	public interface CallBack {
		void result(ArrayList<RepertoryBean> list);

		void error(int errCode);
	}
}
