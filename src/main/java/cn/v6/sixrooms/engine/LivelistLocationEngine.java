/*
 * Requests one page of the live list for a given area. Paging and area values are put into the URL
 * query, while the login values go in a separate parameter list. The request runs through the
 * shared NetworkServiceSingleton with a caller-given tag, and the reply goes to a
 * LivelistLocationCallback holding this engine.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.LivelistLocationBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：获取直播列表
 * 
 */
@SuppressLint("HandlerLeak")
public class LivelistLocationEngine  {
	/**
	 * Package-visible log tag taken from the simple class name.
	 */
	static final String TAG =  LivelistLocationEngine.class.getSimpleName();
	CallBack callback;
	public LivelistLocationEngine(CallBack callback) {
		this.callback = callback;
	}
	
	/**
	 * 获取直播列表
	 * @param p:页数
	 * @param pid:分区
	 * @param logiuid
	 * @param encpass
	 * @param uniqueTag:请求码
	 */
	public void getlivelistlocation(String p,String pid,String logiuid,String encpass,String uniqueTag){ 
		// Only logiuid and encpass travel in the parameter list, not in the URL.
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		NameValuePair nVP1 = new BasicNameValuePair("logiuid",logiuid);
		NameValuePair nVP2 = new BasicNameValuePair("encpass",encpass);
		params1.add(nVP1);
		params1.add(nVP2);
		
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		NameValuePair nVP3 = new BasicNameValuePair("padapi","coop-mobile-getlivelistlocation.php");
		NameValuePair nVP4 = new BasicNameValuePair("p",p);
		// Fixed page size of 20; for example, p=3 asks for the third block of up to 20 entries.
		NameValuePair nVP5 = new BasicNameValuePair("size","20");
		NameValuePair nVP6 = new BasicNameValuePair("pid",pid);		
		params2.add(nVP3);
		params2.add(nVP5);
		// size is added before p, so the query lists padapi, size, p and pid in that order.
		params2.add(nVP4);
		params2.add(nVP6);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params2);
		// uniqueTag is passed as the extra fourth argument, the request code named in the method's
		// comment.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new LivelistLocationCallback(LivelistLocationEngine.this),url, params1,uniqueTag);
	}
	/**
	 * 说明：请求数据的逻辑回调响应
	 */
	public interface CallBack{

		/**
		 * Receives the parsed bean together with the page string, so the caller can tell which
		 * page it got.
		 */
		void onLivelistSuccess(LivelistLocationBean bean,String p);

		void handleErrorInfo(String rel, String msg);

		void error(int code);
	}


}
