/*
 * Requests a guest user id from the getGuestUid padapi endpoint asynchronously. A
 * VisitorIdResultHandler holding this engine receives the reply, and CallBack defines either the
 * id string or a bare failure with no detail.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

@SuppressLint("HandlerLeak")
public class VisitorIdEngine {
    protected static final String TAG = "VisitorIdEngine";

    /**
     * Package-visible, so the handler given this engine can reach it.
     */
    VisitorIdEngine.CallBack callBack;


    public VisitorIdEngine(VisitorIdEngine.CallBack callBack){
        this.callBack = callBack;
    }


    public void getVisitorId(){

        NetworkService ns = new NetworkService();
        VisitorIdResultHandler VisitorIdResultHandler = new VisitorIdResultHandler(this);
        String url = UrlStrs.URL_INDEX_INFO+"?padapi="+"coop-mobile-getGuestUid.php";
        String string="";
        ns.sendAsyncRequest(VisitorIdResultHandler, url,string);

    }

    public interface CallBack {
        void success(String visitorId);

        void failed();
    }
}
