/*
 * Fetches the user's current red envelope count for a room from coop-mobile-getRedInfo and reports
 * it through whichever callback the engine was built with. The request adds the stored encpass to
 * the given uid and rid. RedInfoHandler routes every outcome into report. report gives the
 * CallBack either a RedBean or an error code, and gives the EngineCallBack either the currentRed
 * value or a flag string.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.ui.phone.EngineCallBack;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户当前可送的红包数
 */
@SuppressLint("HandlerLeak")
public class RedInfoEngine {
	protected static final String TAG = "RedInfoEngine";
	private String redInfoApi = "coop-mobile-getRedInfo.php";
	/**
	 * Each constructor sets only one of the two callbacks; the other stays null and report skips
	 * it.
	 */
	CallBack callBack;
	EngineCallBack engineCallBack;

	public RedInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * onSuccess得到红包数(String)，onError得到flag
	 */
	public RedInfoEngine(EngineCallBack engineCallBack) {
		this.engineCallBack = engineCallBack;
	}

	public void getRedInfo(String uid, String rid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("rid", rid));
		// encpass is read from saved user info using the application context, not taken as a
		// parameter.
		params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(PhoneApplication.mContext)));
		new NetworkService().sendAsyncRequest(new RedInfoHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ redInfoApi, params);
	}

	/**
	 * content为{currentRed}
	 */
	static final class RedInfoHandler extends Handler {
		final RedInfoEngine engine;

		RedInfoHandler(RedInfoEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "red info result=" + result);
			if ("fail".equals(result)) {
				// A connection failure is reported in both forms: EngineCallBack gets "1006" and
				// CallBack gets 1006.
				report(null, "1006", 1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					String content = json.getJSONObject("content").toString();
					// If json2Obj returns null, report takes the error branch, passing code 0 and
					// flag "001".
					report(JsonParseUtils.json2Obj(content, RedBean.class), flag, 0);
				} else {
					// A server refusal keeps the server's flag for EngineCallBack but becomes 1009
					// for CallBack.
					report(null, flag, 1009);
				}
			} catch (Exception e) {
				// Because this catches Exception, a json2Obj failure is also reported as "1007" or
				// 1007.
				e.printStackTrace();
				report(null, "1007", 1007);
			}
		}

		/**
		 * Success is decided only by bean being non-null, and each callback that was set receives
		 * exactly one call.
		 */
		private void report(RedBean bean, String flag, int errCode) {
			if (engine.callBack != null) {
				if (bean != null) {
					engine.callBack.result(bean);
				} else {
					engine.callBack.error(errCode);
				}
			}
			if (engine.engineCallBack != null) {
				if (bean != null) {
					engine.engineCallBack.onSuccess(bean.getCurrentRed());
				} else {
					engine.engineCallBack.onError(flag);
				}
			}
		}
	}

	public interface CallBack {
		void result(RedBean redBean);

		void error(int errCode);
	}
}
