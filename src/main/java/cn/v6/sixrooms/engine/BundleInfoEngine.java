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
 * 查询手机绑定信息。成功时content含status("1"已绑定，"0"未绑定)、mobile与isneedpaawd
 */
@SuppressLint("HandlerLeak")
public class BundleInfoEngine {
	protected static final String TAG = BundleInfoEngine.class.getSimpleName();
	CallBack callBack;

	public BundleInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getBundleInfo(String encpass, String logiuid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getBundleInfo.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "getBundleInfo result=" + result);
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						JSONObject content = json.getJSONObject("content");
						callBack.bundleInfo(content.getString("status"), content.optString("mobile"),
								content.optString("isneedpaawd"));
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
		void bundleInfo(String status, String mobile, String isneedpaawd);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
