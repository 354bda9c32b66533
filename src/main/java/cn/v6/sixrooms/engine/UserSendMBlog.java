/*
 * Posts a short message to the server's message_add padapi endpoint. SendMBlog builds the form
 * pairs and sends them asynchronously to a UserSendMBlogResultHandler holding this engine.
 * CallBack defines three outcomes: a parsed MBlogResult, a server flag with content, or an integer
 * error code.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import cn.v6.sixrooms.pojo.MBlogResult;

@SuppressLint("HandlerLeak")
public class UserSendMBlog {
    protected static final String TAG = "UserSendMBlog";

    private String sendMBlogPath = "message-message_add.php";

    UserSendMBlog.CallBack callBack;

    public UserSendMBlog(UserSendMBlog.CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * src must be non-null because equals is called on it, and an empty src leaves the src pair
     * out; msg, encpass, logiuid and the fixed av value 1.3 are always sent.
     */
    public void SendMBlog(String msg, String src, JSONObject jsonObject, String encpass, String logiuid){
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair nvp_msg = new BasicNameValuePair("msg",msg);
        NameValuePair nvp_src = new BasicNameValuePair("src",src);
        NameValuePair nvp_encpass = new BasicNameValuePair("encpass",encpass);
        NameValuePair nvp_logiuid = new BasicNameValuePair("logiuid",logiuid);
        NameValuePair nvp_av = new BasicNameValuePair("av", "1.3");
        list.add(nvp_msg);
        if(!src.equals("")){
            list.add(nvp_src);
        }
        list.add(nvp_encpass);
        list.add(nvp_logiuid);
        list.add(nvp_av);
        NetworkService ns = new NetworkService();
        UserSendMBlogResultHandler UserSendMBlogResultHandler = new UserSendMBlogResultHandler(this);
        String url = UrlStrs.URL_INDEX_INFO+"?padapi="+sendMBlogPath;
        ns.sendAsyncRequest(UserSendMBlogResultHandler, url,list);

    }

    public interface CallBack {
        void handleResult(MBlogResult result);

        void handleErrorInfo(String flag, String content);

        void error(int errCode);
    }
}
