/*
 * Places a bet in the find-the-egg game. sendEggPosition posts user, room, egg number, coin amount
 * and encpass to the guessEggPost endpoint, and an anonymous Handler turns the reply into one
 * CallBack call. The text "fail" becomes error(NET_CONNECT_ERROE). Flag "001" passes content to
 * result, any other flag goes to handleErrorInfo, and unparsable JSON becomes
 * error(JSON_PARSE_ERROE).
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开心找蛋下注：押的蛋号与金额。成功时content为提示文字
 */
@SuppressLint("HandlerLeak")
public class GameWhereIsEggGuessEggEngine {
	protected static final String TAG = GameWhereIsEggGuessEggEngine.class.getSimpleName();
	/**
	 * Called on every reply with no null check, so it must be set by the time the reply arrives.
	 */
	CallBack callBack;

	public GameWhereIsEggGuessEggEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param rid 游戏房间
	 * @param egg 蛋号，"1"到"3"
	 * @param coin 下注金额
	 */
	public void sendEggPosition(String logiuid, String rid, String egg, String coin, String encpass) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "flashgame-action-guessEggPost.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// The room id is sent under the key "r", not "rid".
		params.add(new BasicNameValuePair("r", rid));
		params.add(new BasicNameValuePair("egg", egg));
		params.add(new BasicNameValuePair("coin", coin));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "guessEgg result=" + result);
				if ("fail".equals(result)) {
					callBack.error(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// content is required whatever the flag, so a reply without it is reported as
					// a parse error, not as a refusal.
					String content = json.getString("content");
					if ("001".equals(flag)) {
						callBack.result(content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, url, params);
	}

	public interface CallBack {
		void result(String content);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
