/*
 * Sends one asynchronous breaking-egg request. getBreakResult builds the pad API URL for the egg
 * post script and passes four named parameters to a new NetworkService. It also passes a new
 * BreakingEggHandler that holds this engine. CallBack lists the three outcomes a caller handles: a
 * message string, a flag-and-content error, or a numeric error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BreakingEggEngine {

    protected static final String TAG = "BreakingEggEngine";

    CallBack callback;
    private String egg_post_path = "flashgame-action-eggPost.php";
    public BreakingEggEngine(CallBack callback) {
        this.callback = callback;
    }

    public void getBreakResult(String logiuid, String r, String sk, String encpass) {
    	String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, egg_post_path);
        NetworkService networkService = new NetworkService();
        BreakingEggHandler handler = new BreakingEggHandler(this);
        // 参数集合
        List<NameValuePair> list = new ArrayList<NameValuePair>();
    	list.add(new BasicNameValuePair("logiuid", logiuid));
    	list.add(new BasicNameValuePair("r", r));
    	list.add(new BasicNameValuePair("sk", sk));
    	list.add(new BasicNameValuePair("encpass", encpass));
    	// The four values are passed to sendAsyncRequest as a list, not written into the URL.
    	networkService.sendAsyncRequest(handler, url, list);
    }

    public interface CallBack {
        void result(String msg);

        void handleErrorInfo(String flag, String content);

        void error(int errorCode);
    }

}
