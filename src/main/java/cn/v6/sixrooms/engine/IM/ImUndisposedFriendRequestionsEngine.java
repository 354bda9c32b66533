/*
 * Fetches pending friend requests, pending group-join requests and the blacklist from
 * im-friendManage.php, choosing the list with the act parameter. getAllData fires three
 * independent requests, so results or errors arrive once per act, in whatever order the replies
 * come back. Each ManageHandler keeps its act and parses the request list. It stores the list in
 * IMRequestManager, or the blacklist count in IMBlackListManager, then passes an
 * IMFriendManageBean tagged with the act to the callback. Errors also carry the act: 1006 for a
 * network failure, 1007 for a bad reply.
 */
package cn.v6.sixrooms.engine.IM;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.im.IMFriendManageBean;
import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.manager.IM.IMBlackListManager;
import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM未处理的请求与黑名单。act：r 好友请求，rq 入群请求，b 黑名单
 */
@SuppressLint("HandlerLeak")
public class ImUndisposedFriendRequestionsEngine {
	protected static final String TAG = "ImUndisposedFriendRequestionsEngine";
	public static final String ACT_FRIEND_REQUEST = "r";
	public static final String ACT_GROUP_REQUEST = "rq";
	public static final String ACT_BLACK_LIST = "b";
	private String friendManageApi = "im-friendManage.php";
	CallBack callBack;

	public ImUndisposedFriendRequestionsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 好友请求、入群请求和黑名单人数，各报一次结果
	 */
	public void getAllData(String uid, String encpass) {
		// Size 0 leaves the size parameter out, and only page 1 is asked for each list.
		send(ACT_FRIEND_REQUEST, uid, encpass, 0, 1);
		send(ACT_GROUP_REQUEST, uid, encpass, 0, 1);
		send(ACT_BLACK_LIST, uid, encpass, 0, 1);
	}

	/**
	 * 分页取黑名单
	 */
	public void getBlackListInfo(String uid, String encpass, int size, int page) {
		send(ACT_BLACK_LIST, uid, encpass, size, page);
	}

	private void send(String act, String uid, String encpass, int size, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// Only a positive size is sent; zero or a negative value omits it, while p is always sent.
		if (size > 0) {
			params.add(new BasicNameValuePair("size", String.valueOf(size)));
		}
		params.add(new BasicNameValuePair("p", String.valueOf(page)));
		new NetworkService().sendAsyncRequest(new ManageHandler(this, act), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ friendManageApi, params);
	}

	/**
	 * content为{total, list:[ImMessageRequestBean]}；结果同时存入IMRequestManager/IMBlackListManager
	 */
	static final class ManageHandler extends Handler {
		final ImUndisposedFriendRequestionsEngine engine;
		final String act;

		ManageHandler(ImUndisposedFriendRequestionsEngine engine, String act) {
			this.engine = engine;
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "friend manage " + act + " result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(1006, act);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if (!"001".equals(flag)) {
					engine.callBack.handleErrorInfo(flag, json.optString("content"), act);
					return;
				}
				JSONObject content = json.getJSONObject("content");
				List<ImMessageRequestBean> list = new ArrayList<ImMessageRequestBean>();
				JSONArray array = content.optJSONArray("list");
				// A missing list key gives an empty list rather than an error. An entry that is
				// not an object throws JSONException and reports 1007.
				for (int i = 0; array != null && i < array.length(); i++) {
					list.add(JsonParseUtils.json2Obj(array.getJSONObject(i).toString(), ImMessageRequestBean.class));
				}
				if (ACT_FRIEND_REQUEST.equals(act)) {
					IMRequestManager.getInstance().setFriendList(list);
				} else if (ACT_GROUP_REQUEST.equals(act)) {
					IMRequestManager.getInstance().setGroupList(list);
				} else {
					// Any act other than r or rq is treated as the blacklist, and only its count
					// is stored. The count is total, or the number of parsed items when total is
					// absent. For example, total 12 with a page of 5 stores 12, while no total
					// with 5 items stores 5. The list itself still goes to the callback.
					IMBlackListManager.getInstance().setBlackListNum(content.optInt("total", list.size()));
				}
				IMFriendManageBean bean = new IMFriendManageBean();
				bean.setAct(act);
				bean.setRequestList(list);
				engine.callBack.result(bean);
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(1007, act);
			}
		}
	}

	public interface CallBack {
		void result(IMFriendManageBean bean);

		void handleErrorInfo(String flag, String content, String act);

		void error(int errCode, String act);
	}
}
