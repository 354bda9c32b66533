/*
 * Manages two server settings: the push-notification switch and the live notice subscription for a
 * given lpt. Callbacks are set through three setters rather than a constructor, and each request
 * creates its own handler on the calling thread. getNotificationStatus and
 * openOrCancelNotification share sendLiveNotice and LiveNoticeHandler, whose change flag chooses
 * between statusCallBack and openOrCancelCallBack. acceptOrPauseNotification uses its own
 * AcceptPauseNotificationHandler.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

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
 * 推送通知开关，及开播提醒(lpt)的订阅状态
 */
@SuppressLint("HandlerLeak")
public class NotificationEngine {
	protected static final String TAG = "NotificationEngine";
	private String acceptApi = "coop-mobile-pushSwitch.php";
	private String liveNoticeApi = "coop-mobile-liveNotice.php";
	AcceptOrPause acceptOrPauseCallBack;
	StatusCallBack statusCallBack;
	OpenOrCancelCallBack openOrCancelCallBack;

	/**
	 * LiveNoticeHandler reads the callback fields when the reply arrives, so a callback set or
	 * cleared in the meantime is the one that counts.
	 */
	public void setNotificationAcceptOrPause(AcceptOrPause callBack) {
		this.acceptOrPauseCallBack = callBack;
	}

	public void setNotificationStatusCallBack(StatusCallBack callBack) {
		this.statusCallBack = callBack;
	}

	public void setNotificationOpenOrCancel(OpenOrCancelCallBack callBack) {
		this.openOrCancelCallBack = callBack;
	}

	/**
	 * @param state 1 接收，0 暂停
	 */
	public void acceptOrPauseNotification(String encpass, String uid, int state) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		// state is sent as its decimal string, so 1 becomes "1".
		params.add(new BasicNameValuePair("state", String.valueOf(state)));
		new NetworkService().sendAsyncRequest(new AcceptPauseNotificationHandler(this), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + acceptApi, params);
	}

	/**
	 * 查询是否订阅了开播提醒
	 */
	public void getNotificationStatus(String encpass, String uid, String lpt) {
		sendLiveNotice(encpass, uid, lpt, "get", false);
	}

	/**
	 * @param status 1 订阅，0 取消
	 */
	public void openOrCancelNotification(String encpass, String uid, String lpt, int status) {
		// Only 1 maps to "open"; any other value, such as 0 or -1, sends "cancel".
		sendLiveNotice(encpass, uid, lpt, status == 1 ? "open" : "cancel", true);
	}

	/**
	 * change is false only for the status query, and it decides which callback receives the reply.
	 */
	private void sendLiveNotice(String encpass, String uid, String lpt, String act, boolean change) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("lpt", lpt));
		params.add(new BasicNameValuePair("act", act));
		new NetworkService().sendAsyncRequest(new LiveNoticeHandler(this, change), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + liveNoticeApi, params);
	}

	/**
	 * flag为"001"时content为当前订阅状态："1" 已订阅，"0" 未订阅
	 */
	static final class LiveNoticeHandler extends Handler {
		final NotificationEngine engine;
		final boolean change;

		LiveNoticeHandler(NotificationEngine engine, boolean change) {
			this.engine = engine;
			this.change = change;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "liveNotice result=" + result);
			// error stays 0 after a good parse; it becomes 1006 for a "fail" result and 1007 for a
			// reply that cannot be parsed.
			int error = 0;
			String flag = null;
			String content = null;
			if ("fail".equals(result)) {
				error = 1006;
			} else {
				try {
					JSONObject json = new JSONObject(result);
					flag = json.getString("flag");
					// getString makes content required, so a reply without it counts as a parse
					// error.
					content = json.getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
					error = 1007;
				}
			}
			if (change) {
				// If no callback is set, the reply is dropped silently.
				if (engine.openOrCancelCallBack == null) {
					return;
				}
				if (error != 0) {
					engine.openOrCancelCallBack.error(error);
				} else if ("001".equals(flag)) {
					// Any content other than "1", including "0" or free text, is reported as not
					// subscribed.
					engine.openOrCancelCallBack.result("1".equals(content));
				} else {
					engine.openOrCancelCallBack.handleErrorInfo(flag, content);
				}
			} else {
				if (engine.statusCallBack == null) {
					return;
				}
				if (error != 0) {
					engine.statusCallBack.error(error);
				} else if ("001".equals(flag)) {
					engine.statusCallBack.result("1".equals(content));
				} else {
					engine.statusCallBack.handleErrorInfo(flag, content);
				}
			}
		}
	}

	public interface AcceptOrPause {
		void success();

		void handleErrorInfo(String flag, String content);

		void error();
	}

	public interface StatusCallBack {
		void result(boolean subscribed);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}

	public interface OpenOrCancelCallBack {
		/**
		 * @param subscribed 操作后的订阅状态
		 */
		void result(boolean subscribed);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
