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
 * 获取短信验证码。成功交给每次请求的GetAuthCodeCallBack，失败交给构造时的CallBack
 */
@SuppressLint("HandlerLeak")
public class AuthCodeEngine {
	protected static final String TAG = AuthCodeEngine.class.getSimpleName();
	CallBack callBack;

	public AuthCodeEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param user 接收验证码的手机号或用户id
	 * @param encpass
	 * @param getAuthCodeCallBack 成功时收到服务器的提示文字
	 */
	public void getAuthCode(String user, String encpass, final GetAuthCodeCallBack getAuthCodeCallBack) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getAuthCode.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user", user));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "getAuthCode result=" + result);
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					String content = json.getString("content");
					if ("001".equals(flag)) {
						if (getAuthCodeCallBack != null) {
							getAuthCodeCallBack.success(content);
						}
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
		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

	public interface GetAuthCodeCallBack {
		void success(String msg);
	}
}
