/*
 * Asks the index endpoint for gift update data for one version and user, splitting the values
 * between the URL query and the request parameters. The response goes to a GiftUpdateHandler that
 * holds this engine; the handler is in the same package, so it can reach the package-visible
 * callback field.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.GiftUpdateBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 说明：礼物更新解析
 */
@SuppressLint("HandlerLeak")
public class GiftUpdateEngine{
	/**
	 * Log tag, taken from the class's simple name.
	 */
	protected static final String TAG = GiftUpdateEngine.class.getSimpleName();
	/**
	 * Package-visible and assigned only in the constructor; no null check is made.
	 */
	CallBack callback;
	public GiftUpdateEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * ---获取礼物更新的数据---
	 * @param ver
	 * @param logiuid
	 * @param encpass
	 */
	public void getGiftUpdate(String ver ,String logiuid,String encpass){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only encpass goes into the separately passed parameter list; every other value is put
		// into the URL.
		params.add(new BasicNameValuePair("encpass", encpass));
		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("padapi", "coop-mobile-giftupdate.php"));
		param.add(new BasicNameValuePair("logiuid", logiuid));
		param.add(new BasicNameValuePair("ver", ver));
		// getUrl builds the URL from the base and the padapi, logiuid and ver pairs, so changing a
		// key here changes the query string, not the parameter list.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, param);
		new NetworkService().sendAsyncRequest(new GiftUpdateHandler(this), url, params);
	}
	
	/**
	 * 用于得到礼物的信息
	 */
	public interface CallBack{

		void result(GiftUpdateBean bean);

		void error(int code);

		void handleErrorInfo(String rescode, String resinfo);
	
	}
	
}
