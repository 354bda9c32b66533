/*
 * Loads ranking lists. getRankingListView assembles optional login parameters and posts them
 * asynchronously to the top-list script, with a RankingCallback holding this engine. The CallBack
 * given to either constructor declares the outcomes: a nested Integer-keyed map of RankingBean
 * lists, an error code, or an error code and message pair.
 */
package cn.v6.sixrooms.engine;

import android.text.TextUtils;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.GlobleValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import cn.v6.sixrooms.bean.RankingBean;
import java.util.HashMap;

/**
 * 排行榜里面的list
 * 
 */
public class RankingEngine {

	RankingEngine.CallBack callBack;// 接口回调处理结果
	private final String scriptName = "coop-mobile-top.php";// 服务器脚本名字
	private String extraValue;
	private String baseValue;

	public RankingEngine(RankingEngine.CallBack netCallBack) {
		this.callBack = netCallBack;
	}

	/**
	 * Only this constructor sets baseValue and extraValue. With the one-argument constructor, both
	 * stay null.
	 */
	public RankingEngine(String baseValue, String extraValue,
			RankingEngine.CallBack netCallBack) {
		this.extraValue = extraValue;
		this.baseValue = baseValue;
		this.callBack = netCallBack;
	}

	public void getRankingListView(String encPass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("av", "1.3"));
		// 传入登录id
		if (GlobleValue.getUserBean() != null) {
			String usId = GlobleValue.getUserBean().getId();
			list.add(new BasicNameValuePair("logiuid", usId));
		}
		if (!TextUtils.isEmpty(encPass))
			list.add(new BasicNameValuePair("encpass", encPass));
		NetworkService service = new NetworkService();
		// This local shadows the callBack field, so the field is left untouched here.
		RankingCallback callBack = new RankingCallback(this);
		service.sendAsyncRequest(callBack, UrlStrs.URL_INDEX_INFO + "?padapi="
				+ scriptName, list);
	}

	public interface CallBack {
		/**
		 * 控制层处理结果
		 * 
		 * @param mainMap
		 */
		void rankingLiveList(HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>> mainMap);

		/**
		 * 错误
		 * 
		 * @param errCode
		 */
		void error(int errCode);

		void handleErrorInfo(String errCode, String errMessage);
	}
}
