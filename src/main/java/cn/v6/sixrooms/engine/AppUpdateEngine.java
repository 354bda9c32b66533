package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.AppInfoUtils;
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
 * 检查应用更新。成功时content为更新信息；没有更新(content为空或flag不是"001")时回调error(0)
 */
@SuppressLint("HandlerLeak")
public class AppUpdateEngine {
	protected static final String TAG = AppUpdateEngine.class.getSimpleName();
	/**
	 * 可以为null，此时只发请求不回调
	 */
	CallBack callBack;

	public AppUpdateEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param act 检查的时机，如"open"
	 * @param type 客户端类型，如"3"
	 */
	public void update(String act, String type) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-appUpdate.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("code", String.valueOf(AppInfoUtils.getAppCode())));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "update result=" + result);
				if (callBack == null) {
					return;
				}
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					JSONObject content = json.optJSONObject("content");
					if ("001".equals(flag) && content != null) {
						callBack.requestUpdate(JsonParseUtils.json2Obj(content.toString(), AppUpdateBean.class));
					} else {
						callBack.error(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, url, params);
	}

	public interface CallBack {
		void requestUpdate(AppUpdateBean bean);

		/**
		 * @param errorCode 0 没有更新，1006 网络失败，1007 解析失败
		 */
		void error(int errorCode);
	}
}
