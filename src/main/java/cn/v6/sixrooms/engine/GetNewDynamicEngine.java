/*
 * Checks for new activity notices. getNewDynamicInfo posts logiuid, encpass and newid exactly as
 * given and hands this engine to NewDynamicHandler, which reports through the stored CallBack. The
 * listener gets result with a NewDynamicInfoBean, handleErrorInfo for a refusal, or error with a
 * code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.NewDynamicInfoBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新动态提醒，成功时content含com、msg、newfans与pic
 */
public class GetNewDynamicEngine {
	CallBack callback;

	public GetNewDynamicEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getNewDynamicInfo(String logiuid, String encpass, String newid) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getNewDynamic.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("newid", newid));
		new NetworkService().sendAsyncRequest(new NewDynamicHandler(this), url, params);
	}

	public interface CallBack {
		void result(NewDynamicInfoBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
