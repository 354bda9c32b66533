package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取动态中音乐的播放地址
 */
public class WeiboAudioEngine {
	protected static final String TAG = "WeiboAudioEngine";
	private String audioApi = "message-audio_url.php";
	CallBack callBack;

	public WeiboAudioEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param aid 音乐id
	 */
	public void getAudioUrl(String aid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("aid", aid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new WeiboAudioResultHandler(this), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + audioApi, params);
	}

	public interface CallBack {
		void result(String url);

		void handleErrorInfo(String flag, String msg);

		void error(int errCode);
	}
}
