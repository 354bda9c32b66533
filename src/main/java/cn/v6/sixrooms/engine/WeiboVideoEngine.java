package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取动态中视频的mp4地址
 */
public class WeiboVideoEngine {
	protected static final String TAG = "WeiboVideoEngine";
	private String videoApi = "message-video_url.php";
	CallBack callBack;

	public WeiboVideoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param vid 视频id
	 */
	public void getVideoUrl(String vid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("vid", vid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new WeiboVideoResultHandler(this), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + videoApi, params);
	}

	public interface CallBack {
		void result(String url);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
