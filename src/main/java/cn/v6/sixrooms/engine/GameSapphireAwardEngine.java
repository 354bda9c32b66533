/*
 * Sends a sapphire draw. sendSapphireAward joins the chosen ball numbers, posts them with encpass
 * and type, and hands this engine to SapphireAwardHandler, which reports through the stored
 * CallBack.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 蓝宝石抽奖。选中的球号随成功结果交回
 */
public class GameSapphireAwardEngine {
	protected static final String TAG = GameSapphireAwardEngine.class.getSimpleName();
	CallBack callback;

	public GameSapphireAwardEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * @param type 抽奖类型
	 * @param balls 选中的球号，以逗号连接发送
	 */
	public void sendSapphireAward(String encpass, String type, int[] balls) {
		// Joins with commas and no trailing comma. For example, {3, 7, 12} becomes "3,7,12", and
		// an empty array sends an empty string. A null array throws here, before any request is
		// sent.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < balls.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(balls[i]);
		}
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-sapphireAward.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("balls", sb.toString()));
		// The balls array also goes to the handler, so result can report which numbers the draw
		// was made on.
		new NetworkService().sendAsyncRequest(new SapphireAwardHandler(this, balls), url, params);
	}

	public interface CallBack {
		void result(ErrorBean bean, int[] balls);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
