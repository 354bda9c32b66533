/*
 * Requests game payment info for a user and game. getGamePayInfo sends encpass, uid and gid as an
 * asynchronous NetworkService request to the URL built by UrlUtils.getPadapiUrl from
 * URL_INDEX_INFO and the paygame script. It hands the request a PayGameCallback built around this
 * engine. The CallBack given at construction declares the outcomes: a bean, an error code, or a
 * flag and content pair.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.GamePayInfoBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 游戏中充值引擎
 */
@SuppressLint("HandlerLeak")
public class PayGameEngine {
	protected static final String TAG = PayGameEngine.class.getSimpleName();
	/**
	 * Set once by the constructor. It is package-private, so classes in this package can reach it.
	 */
	PayGameEngine.CallBack callBack;
	private String scriptName = "coop-mobile-paygame.php";

    public PayGameEngine(PayGameEngine.CallBack netCallBack) {
        this.callBack = netCallBack;
    }
	
	public void getGamePayInfo(String encPass,String uid,String gid){
		String padapiUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,scriptName);
		NetworkService service = new NetworkService();
		// The request callback receives this engine, not the CallBack directly.
		PayGameCallback clazzH = new PayGameCallback(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encPass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("gid", gid));
		service.sendAsyncRequest(clazzH, padapiUrl, params);
	}
	public interface CallBack {
		void result(GamePayInfoBean bean);

		void error(int errCode);

		void handleErrorInfo(String flag, String content);
	}

}
