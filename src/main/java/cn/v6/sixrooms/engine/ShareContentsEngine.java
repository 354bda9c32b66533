/*
 * Requests share contents asynchronously. getShareContents puts the padapi selector into the URL
 * query through UrlUtils and sends encpass as a separate parameter list. It passes a
 * ShareContentsCallback wrapping this engine to the shared NetworkServiceSingleton instance. The
 * CallBack given at construction declares how the share bean, error info and error codes are
 * reported.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import cn.v6.sixrooms.bean.ShareContentsBean;

@SuppressLint("HandlerLeak")
public class ShareContentsEngine {
	protected static final String TAG = ShareContentsEngine.class.getSimpleName();


	public ShareContentsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	CallBack callBack;
	
	public void getShareContents(String encpass) {

        List<BasicNameValuePair> userListValuePairList = new ArrayList<BasicNameValuePair>();
        List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
        userListValuePairList.add(new BasicNameValuePair("padapi", "coop-mobile-shareContents.php"));
        paramList.add(new BasicNameValuePair("encpass", encpass));
        // Unlike SearchEngine, the endpoint selector is appended through UrlUtils rather than by
        // string concatenation.
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,userListValuePairList);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new ShareContentsCallback(this), url,paramList);
    }

	public interface CallBack {
		void result(ShareContentsBean shareContentsBean);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
