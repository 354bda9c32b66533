/*
 * Fetches the big image data for one photo of a user's picture stream. It sends the photo padapi
 * in the URL and the user, login and photo id values as parameters through a new NetworkService.
 * The reply goes to an MBlogPicCallback that holds this engine.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：瀑布流大图获取引擎
 */
@SuppressLint("HandlerLeak")
public class MBlogPicBigEngine {
	protected static final String TAG = "MBlogPicBigEngine";
	/**
	 * Put into the URL by getPadapiUrl rather than into the parameter list.
	 */
	private String photoApi = "coop-mobile-photo.php";
	CallBack callback;
	
	public MBlogPicBigEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * 拿到瀑布流大图
	 * @param uid
	 * @param logiuid
	 * @param encpass
	 * @param pid
	 */
	public void getMBlogPic(String uid,String logiuid,String encpass,String pid) {
		// Every value here goes in the parameter list, not the URL.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair nVP1 = new BasicNameValuePair("uid",uid);
		NameValuePair nVP2 = new BasicNameValuePair("logiuid",logiuid);
		NameValuePair nVP3 = new BasicNameValuePair("encpass",encpass);
		NameValuePair nVP4 = new BasicNameValuePair("act","watch");
		// The page is fixed at 1 and act at watch, so only pid, uid and the login values change
		// between calls.
		NameValuePair nVP5 = new BasicNameValuePair("page","1");
		NameValuePair nVP6 = new BasicNameValuePair("pid",pid);
		params.add(nVP1);
		params.add(nVP2);
		params.add(nVP3);
		params.add(nVP4);
		params.add(nVP5);
		params.add(nVP6);
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,photoApi);
		NetworkService networkService = new NetworkService();
		MBlogPicCallback mBlogPicHandler = new MBlogPicCallback(MBlogPicBigEngine.this);
		networkService.sendAsyncRequest(mBlogPicHandler, url, params);
	}
	
	
	/**
	 * 说明：瀑布流大图返回的回调接口
	 */
	public interface CallBack{
		
		/**
		 * Receives the info as a single string.
		 */
		void resultInfo(String info);
		
		void handleErrorInfo(String rel,String msg);
		
		void error(int code);

	}
	
}
