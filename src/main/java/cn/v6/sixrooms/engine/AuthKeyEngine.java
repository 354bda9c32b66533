/*
 * Requests an auth key for a room by sending rid, logiuid and encpass to the getAuthKey padapi
 * endpoint. The reply goes to an AuthKeyCallBack built with this engine, whose callBack field
 * holds the caller's CallBack.
 */
package cn.v6.sixrooms.engine;

import android.util.Pair;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AuthKeyEngine {
	
	protected static final String TAG = AuthKeyEngine.class.getSimpleName();
	
	CallBack callBack;

	public AuthKeyEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getAuthKey(String rid,String logiuid,String encpass) {
		
		// All three values go as request parameters; the URL names only the endpoint.
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getAuthKey.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair ridParam = new BasicNameValuePair("rid", rid);
		NameValuePair logiuidParam = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair encpassParam = new BasicNameValuePair("encpass", encpass);
		
		params.add(ridParam);
		params.add(logiuidParam);
		params.add(encpassParam);
		
		// Each call uses its own NetworkService instance.
		NetworkService mService = new NetworkService();
		AuthKeyCallBack mCallBack = new AuthKeyCallBack(this);
		mService.sendAsyncRequest(mCallBack, url, params);
	}

	public  interface CallBack{
		/**
		 * 获取AuthKey回调
		 */
		void getAuthKeyResponseResult(Pair<Integer, String> pair, AuthKeyBean ak);
	}
}
