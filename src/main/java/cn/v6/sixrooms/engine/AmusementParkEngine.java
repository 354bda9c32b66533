/*
 * Sends a lucky-draw request to the padapi endpoint and passes the response to a LuckDrawCallBack
 * that holds this engine. The action name, click count and signature go in the URL, while the user
 * id and encpass are sent as request parameters.
 */
package cn.v6.sixrooms.engine;

import android.util.Pair;

import cn.v6.sixrooms.bean.LuckDrawBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：开宝箱活动解析类
 */
public class AmusementParkEngine {
	
	protected static final String TAG = AmusementParkEngine.class.getSimpleName();
	CallBack callBack;
	/**
	 * Endpoint name placed in the URL as the "padapi" query value.
	 */
	private String luckDrawApi = "flashgame-action-luckyDrawPost.php";
	public AmusementParkEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	/**
	 * 获取开宝箱信息
	 * @param uid
	 * @param encpass
	 * @param num 开宝箱点击次数
	 * @param sign
	 */
	public void getLuckDrawResult(String uid, String encpass, String num, String sign){
		List<NameValuePair> paramsURL = new ArrayList<NameValuePair>();
		paramsURL.add(new BasicNameValuePair("padapi", luckDrawApi));
		paramsURL.add(new BasicNameValuePair("num", num));
		paramsURL.add(new BasicNameValuePair("sk", sign));
		// Only padapi, num and sk go into the URL.
		String luckUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,paramsURL);
		
		// Each call uses its own NetworkService, and the callback gets this engine, which holds
		// the caller's callBack.
		NetworkService mService = new NetworkService();
		LuckDrawCallBack mCallBack = new LuckDrawCallBack(this);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));

		mService.sendAsyncRequest(mCallBack, luckUrl, params);
	}
	public  interface CallBack{
		/**
		 * 获取开宝箱信息
		 *@param pair 开宝箱返回的内容
		 */
		void getLuckDrawResponseResult(Pair<Integer, LuckDrawBean> pair);
	}
}
