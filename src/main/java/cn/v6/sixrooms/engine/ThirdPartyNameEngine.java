/*
 * Fetches a list of third-party names from coopLogin.php without blocking. The reply goes to a
 * ThirdPartyNameResultHandler holding this engine, and CallBack defines delivery of either the
 * names or an integer error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import java.util.List;

public class ThirdPartyNameEngine {
    protected static final String TAG = "ThirdPartyNameEngine";

    private String thirdPartyNameUrl = UrlStrs.SERVER + "coop/coopLogin.php";

    /**
     * Package-visible, so the handler given this engine can reach it.
     */
    ThirdPartyNameEngine.CallBack callBack;

    public ThirdPartyNameEngine(ThirdPartyNameEngine.CallBack callBack){
        this.callBack = callBack;
    }

    public void getThirdPartyNameList(){
        NetworkService ns = new NetworkService();
        ThirdPartyNameResultHandler getThirdPartyNameResultHandler = new ThirdPartyNameResultHandler(this);
        String url = thirdPartyNameUrl;
        String string = "";
        ns.sendAsyncRequest(getThirdPartyNameResultHandler, url,string);
    }

    public interface CallBack {
        void result(List<String> names);

        void error(int errCode);
    }
}
