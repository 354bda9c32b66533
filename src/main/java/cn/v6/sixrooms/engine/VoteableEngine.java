/*
 * Queries the EVENT_FIGHT_SING_INFO URL for one rid. voteable places the rid as the only pair in a
 * list that UrlUtils turns into the request URL, then sends the request asynchronously to a
 * VoteableResultHandler holding this engine; CallBack defines delivery of a VoteableBean.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import cn.v6.sixrooms.bean.VoteableBean;

public class VoteableEngine {
    VoteableEngine.CallBack callBack;
    static final String className = PropListEngine.class.getSimpleName();
    private String userScheduleStatusPath = "changzhan-getUserScheduleStatus.php";

    public VoteableEngine(VoteableEngine.CallBack callBack) {
        super();
        this.callBack = callBack;
    }

    @SuppressLint("HandlerLeak")
    public void voteable(String rid) {

        String url;
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair BasicNameValuePair = new BasicNameValuePair("rid",
                rid);
        list.add(BasicNameValuePair);
        url = UrlUtils
                .getUrl(UrlStrs.EVENT_FIGHT_SING_INFO, list);

        NetworkService networkService = new NetworkService();

        // The rid travels in the URL built above, and the third argument is an empty string.
        networkService.sendAsyncRequest(new VoteableResultHandler(this), url,
                "");
    }

    public interface CallBack {
        void result(VoteableBean voteableBean);
    }
}
