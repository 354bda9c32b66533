/*
 * Sends two asynchronous requests about a user's contract state to the index endpoint, each with
 * its own freshly built parameter list. Each request gets a new handler that receives this engine.
 * The two methods share only the callback and the two fixed api names, so they can be called in
 * any order.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述:获取合约状态
 * 
 */
public class GetUserContractEngine  {

	/**
	 * Package-visible, so the same-package handler classes built below can read it; it is set only
	 * by the constructor.
	 */
	CallBack callback;
	/**
	 * Sent as the padapi value by getContractState, together with act=get.
	 */
	private String userCashApi = "user-userCash.php";
	
	/**
	 * Sent as the padapi value by getContractStateOfLive.
	 */
	private String isAnchorApi = "coop-mobile-isAnchor.php";
	public GetUserContractEngine(CallBack callback) {
		this.callback = callback;
	}
	
	/**
	 * 获取用户合约状态的接口
	 */
	public void getContractState(String encpass){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", userCashApi));
		params.add(new BasicNameValuePair("act", "get"));
		params.add(new BasicNameValuePair("encpass", encpass));
		// All three values travel as request parameters to URL_INDEX_INFO, and a new
		// NetworkService is created for each call.
		new NetworkService().sendAsyncRequest(new UserContractHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}
	
	public void getContractStateOfLive(String logiuid,String encpass){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", isAnchorApi));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// The version value here is fixed at 2.2, unlike the 2.1 sent by the live room requests.
		params.add(new BasicNameValuePair("av", "2.2"));
		new NetworkService().sendAsyncRequest(new UserContractLiveHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}
	/**
	 * 说明：获取合约的状态，主播的和普通之间
	 */
	public interface CallBack{

		/**
		 * 
		 * @param status
		 * 合约状态
		 * @param mobile
		 */
		void result(boolean status,String mobile);
		
		/**
		 * 错误信息
		 * @param existencode
		 * @param message
		 */
		void handleErrorInfo(String existencode,String message);
		/**
		 * 错误信息
		 * @param code
		 */
		void error(int code);
		/**
		 * Callback used for the live check, separate from result, which carries a boolean status
		 * and a mobile value.
		 */
		void resultOFLive(String result,String alert,String canmobileapp);
	
	}
}
