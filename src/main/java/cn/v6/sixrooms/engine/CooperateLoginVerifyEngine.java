/*
 * Verifies a partner login ticket. cooperateVerify URL-encodes the ticket and concatenates p, the
 * ticket, ptime and a fixed av value onto the LOGIN_CLIENT address. After the pipe replacement, it
 * sends a GET-style request through a new NetworkService with a CooperateVerifyHandler holding
 * this engine. CooperateVerifyCallBack adds an otherPlaceLogin outcome to the success and error
 * cases.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.net.URLEncoder;

public class CooperateLoginVerifyEngine {

    protected static final String TAG = CooperateLoginVerifyEngine.class.getSimpleName();

    CooperateVerifyCallBack callback;
    public CooperateLoginVerifyEngine(CooperateVerifyCallBack callback) {
        this.callback = callback;
    }

    public void cooperateVerify(String p, String ticket, String ptime) {
        LogUtils.i(TAG, "ticket received");
        ticket = URLEncoder.encode(ticket);
        LogUtils.i(TAG, "ticket encoded");
        // Only the ticket is encoded; p and ptime are inserted exactly as passed.
        String url = UrlStrs.LOGIN_CLIENT + "?p=" + p + "&ticket=" + ticket + "&ptime=" + ptime + "&av=1.5";

        String URL = url.replace("|", "%7C");
        NetworkService networkService = new NetworkService();
        CooperateVerifyHandler handler = new CooperateVerifyHandler(this);
        networkService.sendAsyncRequest(handler, URL, "");
        // Only the base address is logged, keeping the ticket out of the log.
        LogUtils.i(TAG, "URL=" + UrlStrs.LOGIN_CLIENT);
    }

    public interface CooperateVerifyCallBack {

        void succeed(String cookie_uid, String encpass);
        void error(int code);
        void handleErrorInfo(String code, String msg);
        void otherPlaceLogin(String confirm_txt, String id);
    }

}
