/*
 * Loads the member list of an IM group. getIMGroupUserList posts logiuid, encpass and gid, and the
 * nested GroupUserHandler parses the reply and calls the stored CallBack once. Success maps the
 * content object to an ImGroupUserListBean. A flag other than "001" goes to handleErrorInfo, and
 * "fail" or any exception becomes error.
 */
package cn.v6.sixrooms.engine.IM;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.im.ImGroupUserListBean;
import cn.v6.sixrooms.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * IM群成员列表
 */
@SuppressLint("HandlerLeak")
public class IMGroupUserListEngine {
	protected static final String TAG = "IMGroupUserListEngine";
	private String groupUserApi = "im-groupUserList.php";
	CallBack callBack;

	public IMGroupUserListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getIMGroupUserList(String uid, String encpass, String gid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("gid", gid));
		// The URL is built by appending "?padapi=" and the api name straight onto URL_INDEX_INFO.
		new NetworkService().sendAsyncRequest(new GroupUserHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ groupUserApi, params);
	}

	/**
	 * content为{onlineNum, groupUserNum, imRoomInfoBeans:[ImGroupUserRoomInfoBean]}
	 */
	static final class GroupUserHandler extends Handler {
		/**
		 * Being a static class, the handler reaches the engine only through this field.
		 */
		final IMGroupUserListEngine engine;

		GroupUserHandler(IMGroupUserListEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "group user list result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					// content must be a JSON object; a string or a missing key makes getJSONObject
					// throw, and the catch reports it as a parse error.
					String content = json.getJSONObject("content").toString();
					ImGroupUserListBean bean = JsonParseUtils.json2Obj(content, ImGroupUserListBean.class);
					// A missing member array is replaced with an empty list so the listener can
					// iterate it. If json2Obj yields null, this call throws and is reported as a
					// parse error.
					if (bean.getImRoomInfoBeans() == null) {
						bean.setImRoomInfoBeans(new ArrayList<ImGroupUserRoomInfoBean>());
					}
					engine.callBack.groupUserListSucceed(bean);
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (Exception e) {
				// Catching Exception, not only JSONException, turns mapping and null errors into
				// error(JSON_PARSE_ERROE) as well.
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void groupUserListSucceed(ImGroupUserListBean imGroupUserListBean);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
