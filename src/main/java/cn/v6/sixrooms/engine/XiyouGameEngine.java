package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 西游游戏：下注倒计时与下注
 */
@SuppressLint("HandlerLeak")
public class XiyouGameEngine {
	protected static final String TAG = "XiyouGameEngine";
	private String gameTimeApi = "coop-mobile-xiyouGameTime.php";
	private String orderStakeApi = "coop-mobile-xiyouOrderStake.php";
	ErrorCallBack callBack;

	public XiyouGameEngine(ErrorCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 当前局的时间(秒)和局号；成功时content为{time, gid}
	 */
	public void getGameTime(String uid, String encpass, GameTimeCallBack gameTimeCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new GameTimeHandler(this, gameTimeCallBack), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + gameTimeApi, params);
	}

	/**
	 * 下注
	 * @param gid 局号
	 * @param id 下注项
	 * @param value 下注金额(10/100/1000/10000)
	 */
	public void orderStake(String uid, String encpass, String gid, String id, String value,
			OrderStakeCallBack orderStakeCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", gid));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("value", value));
		new NetworkService().sendAsyncRequest(new XiyouGameOrderStakeResultHandler(this, orderStakeCallBack),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + orderStakeApi, params);
	}

	static final class GameTimeHandler extends Handler {
		final XiyouGameEngine engine;
		final GameTimeCallBack gameTimeCallBack;

		GameTimeHandler(XiyouGameEngine engine, GameTimeCallBack gameTimeCallBack) {
			this.engine = engine;
			this.gameTimeCallBack = gameTimeCallBack;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "gameTime result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					if (gameTimeCallBack != null) {
						gameTimeCallBack.success(content.getString("time"), content.getString("gid"));
					}
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface ErrorCallBack {
		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}

	public interface GameTimeCallBack {
		/**
		 * @param time 本局已过的秒数，-1 表示等待
		 */
		void success(String time, String gid);
	}

	public interface OrderStakeCallBack {
		void success(String content);
	}
}
