/*
 * Builds signed login requests for a partner account. Each of the two methods reads the current
 * time once. It signs an MD5 hash of the identifying value, the time and a fixed key, and puts the
 * script name, coop, the identifier, time and the hash into the query through UrlUtils.getUrl. It
 * then sends the request with a new NetworkService. cooperateLogin uses uid and token with a
 * CooperateLoginHandler; doWeixinLogin uses the code with a CooperateWeixinLoginHandler. Both
 * handlers hold this engine, and CooperateLoginCallBack lists the success and error outcomes.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.MD5Utils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CooperateLoginEngine {

    protected static final String TAG = CooperateLoginEngine.class.getSimpleName();

    CooperateLoginCallBack callback;
    public CooperateLoginEngine(CooperateLoginCallBack callback) {
        this.callback = callback;
    }

    public void cooperateLogin(String coop, String uid, String email, String token) {
        // 参数集合
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // The same time value feeds the hash and is sent as the time parameter, so the two always
        // match. For uid "123" and time 5000, the hashed string is "1235000" followed by the key.
        long time = System.currentTimeMillis();
        // signature: md5(uid + time + key)
        String s = uid + time + "YOUR_COOP_LOGIN_KEY";
        String flag = MD5Utils.getMD5Str(s);
        // The single-argument URLEncoder.encode uses the platform default charset; the token is
        // encoded before it goes into the parameter list.
        token = URLEncoder.encode(token);
        NameValuePair nameValuePair = new BasicNameValuePair("padapi", "coop-mobile-cooperateLogin.php");
        NameValuePair nameValuePair2 = new BasicNameValuePair("coop", coop);
        NameValuePair nameValuePair3 = new BasicNameValuePair("uid", uid);
        NameValuePair nameValuePair4 = new BasicNameValuePair("token", token);
        NameValuePair nameValuePair5 = new BasicNameValuePair("time", String.valueOf(time));
        NameValuePair nameValuePair6 = new BasicNameValuePair("flag", flag);
        list.add(nameValuePair);
        list.add(nameValuePair2);
        list.add(nameValuePair3);
        list.add(nameValuePair4);
        list.add(nameValuePair5);
        list.add(nameValuePair6);
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);
        // Each '|' in the built URL becomes %7C, the percent-encoded form of that character.
        String URL = url.replace("|", "%7C");
        NetworkService networkService = new NetworkService();
        CooperateLoginHandler handler = new CooperateLoginHandler(this);
        networkService.sendAsyncRequest(handler, URL, "");
        // Only the base URL is logged, so the token and flag do not appear in the log.
        LogUtils.i(TAG, "URL=" + UrlStrs.URL_INDEX_INFO);
    }
    
    /**
     * Unlike cooperateLogin, this signs and sends the code instead of uid and token. It has no
     * token parameter.
     */
    public void doWeixinLogin(String coop, String wxCode)
    {
        // 参数集合
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        long time = System.currentTimeMillis();
        // signature: md5(code + time + key)
        String flag = MD5Utils.getMD5Str(wxCode + time + "YOUR_WEIXIN_LOGIN_KEY");
        NameValuePair nameValuePair = new BasicNameValuePair("padapi", "coop-mobile-cooperateLogin.php");
        NameValuePair nameValuePair2 = new BasicNameValuePair("coop", coop);
        NameValuePair nameValuePair3 = new BasicNameValuePair("code", wxCode);
        NameValuePair nameValuePair5 = new BasicNameValuePair("time", String.valueOf(time));
        NameValuePair nameValuePair6 = new BasicNameValuePair("flag", flag);
        list.add(nameValuePair);
        list.add(nameValuePair2);
        list.add(nameValuePair3);
        list.add(nameValuePair5);
        list.add(nameValuePair6);
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);
        LogUtils.i(TAG, "doWeixinLogin----result_CooperateLoginEngine==getUrl---" + coop);
        // The pipe is replaced the same way as in cooperateLogin before the request goes out.
        url = url.replace("|", "%7C");
        NetworkService networkService = new NetworkService();
        CooperateWeixinLoginHandler handler = new CooperateWeixinLoginHandler(this);
        networkService.sendAsyncRequest(handler, url, "");
        LogUtils.i(TAG, "URL=" + UrlStrs.URL_INDEX_INFO);
    }

    public interface CooperateLoginCallBack {

        void succeed(String uid, String cookie_uid, String nickName, String type);
        void error(int code);
        void handleErrorInfo(String code, String msg);
    }

}
