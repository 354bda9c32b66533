/*
 * Loads a room's data in chained async steps. If no room id is known, getUid resolves it from
 * ruid, and parseUid then calls getRoomInfo. getRoomInfo asks for either "common" data or "priv"
 * data. parseCommonInfo builds a WrapRoomInfo, hands it to the callback, then starts an
 * RtmpAddressTask, and getRTMPAddress looks up the watch address. Request fields (type, encpass,
 * userId, ruid, roomId) are kept on the instance so that later steps reuse them. Handlers and
 * tasks are tied to the main Looper or the tasks list so that destroyTask can cancel them.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.bean.RoomParamInfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.TalentFloatBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间信息：按主播uid取房间号，再取房间信息(common：全部信息及rtmp地址；priv：用户在房间的权限)
 */
public class RoomInfoEngine {
	protected static final String TAG = "RoomInfoEngine";
	private String roomInfoApi = "coop-mobile-roominfo.php";
	private String roomUidApi = "coop-mobile-getRidByUid.php";
	private String watchIpApi = "coop-mobile-getWatchIp.php";
	CallBack callback;
	/**
	 * This is set back to zero by changeRid, by getRoomInfoByUid and by every successful parse.
	 */
	int retryCount;
	/**
	 * Every RtmpAddressTask started by parseRtmpInfo is kept here so destroyTask can cancel it.
	 */
	List<RtmpAddressTask> tasks = new ArrayList<RtmpAddressTask>();
	/**
	 * Holds the RoominfoBean from the last common reply. changeRid clears it so data from an
	 * earlier room is not reused.
	 */
	RoominfoBean roomInfo;
	private String roomId;
	private String userId;
	private String type;
	private String encpass;
	private String ruid;
	/**
	 * This handler is bound to the main Looper, so RtmpInitRunnable always runs on the main
	 * thread. destroyTask can remove anything still pending here.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public RoomInfoEngine(CallBack callback, String roomId, String userId) {
		this.callback = callback;
		this.roomId = roomId;
		this.userId = userId;
	}

	/**
	 * Switches to another room. Only the cached roomInfo and the retry count are reset, and
	 * running tasks and posted callbacks are not touched.
	 */
	public void changeRid(String rid) {
		this.roomId = rid;
		this.roomInfo = null;
		this.retryCount = 0;
	}

	/**
	 * @param type "common" 或 "priv"
	 * @param ruid 主播uid；房间号未知时先按它取房间号
	 */
	public void getRoomInfoByUid(String type, String encpass, String logiuid, String uid, String ruid) {
		this.type = type;
		this.encpass = encpass;
		// uid wins when it is non-empty. For a null or "" uid, logiuid is used as the user id.
		this.userId = TextUtils.isEmpty(uid) ? logiuid : uid;
		this.ruid = ruid;
		retryCount = 0;
		// A null or empty roomId first goes through getUid. parseUid then stores the rid and
		// continues with getRoomInfo using the type and userId saved above.
		if (TextUtils.isEmpty(roomId)) {
			getUid();
		} else {
			getRoomInfo(type, roomId, userId);
		}
	}

	/**
	 * 按主播uid取房间号
	 */
	void getUid() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ruid", ruid));
		new NetworkService().sendAsyncRequest(new RoomUidHandler(this, Looper.getMainLooper()), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + roomUidApi, params);
	}

	void getRoomInfo(String type, String roomId, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", roomId));
		params.add(new BasicNameValuePair("type", type));
		// A null userId or encpass is sent as "", so no parameter value is ever null.
		params.add(new BasicNameValuePair("logiuid", userId == null ? "" : userId));
		params.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		params.add(new BasicNameValuePair("av", "2.1"));
		// type, roomId and userId are given to the handler as they are at request time, so a later
		// changeRid does not alter how this reply is seen.
		new NetworkService().sendAsyncRequest(new RoomInfoHandler(this, Looper.getMainLooper(), type, roomId, userId),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + roomInfoApi, params);
	}

	/**
	 * 取rtmp观看地址；应答中含 &lt;watchip&gt;host:port&lt;/watchip&gt;
	 */
	void getRTMPAddress(String secflvtitle, String flvtitle, String roomId) {
		// With no secflvtitle, no watch-ip request is made. RtmpInitRunnable is posted on the main
		// thread instead.
		if (TextUtils.isEmpty(secflvtitle)) {
			handler.post(new RtmpInitRunnable(this));
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("flvtitle", secflvtitle));
		params.add(new BasicNameValuePair("rid", roomId));
		// flvtitle is not sent to the server. It only travels to the WatchIpHandler along with
		// roomId.
		new NetworkService().sendAsyncRequest(new WatchIpHandler(this, Looper.getMainLooper(), roomId, flvtitle),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + watchIpApi, params);
	}

	public void destroyTask() {
		// The loop runs over a copy, so it stays valid even if cancelling a task changes the tasks
		// list.
		for (RtmpAddressTask task : new ArrayList<RtmpAddressTask>(tasks)) {
			task.cancel(true);
		}
		tasks.clear();
		// A null token removes every pending callback and message on this handler, including a
		// queued RtmpInitRunnable.
		handler.removeCallbacksAndMessages(null);
	}

	static void resetRetry(RoomInfoEngine engine) {
		engine.retryCount = 0;
	}

	/**
	 * 房间号应答：content为{rid}
	 */
	static void parseUid(RoomInfoEngine engine, JSONObject json) throws JSONException {
		// getString throws if content or rid is missing. In that case roomId stays as it was, and
		// getRoomInfo is never called.
		engine.roomId = json.getJSONObject("content").getString("rid");
		engine.getRoomInfo(engine.type, engine.roomId, engine.userId);
	}

	/**
	 * content为{roominfo, liveinfo, roomParamInfo, userlist, publicRoommsg, privateRoommsg,
	 * talentFloat, eventFloat, isAnchor, isBirth, isTalent, talentFinal, isUserSafe, roomManager}
	 */
	static void parseCommonInfo(RoomInfoEngine engine, JSONObject json) throws JSONException {
		// The retry count is reset first, because a common reply that reached parsing counts as a
		// success.
		resetRetry(engine);
		JSONObject content = json.getJSONObject("content");
		WrapRoomInfo info = new WrapRoomInfo();
		info.setRoominfoBean(bean(content, "roominfo", RoominfoBean.class));
		info.setLiveinfoBean(bean(content, "liveinfo", LiveinfoBean.class));
		info.setRoomParamInfoBean(bean(content, "roomParamInfo", RoomParamInfoBean.class));
		WrapUserInfo userInfo = bean(content, "userlist", WrapUserInfo.class);
		// A missing userlist is replaced by an empty WrapUserInfo, so consumers never get null
		// here. The other beans can still be null.
		info.setWrapUserInfo(userInfo == null ? new WrapUserInfo() : userInfo);
		// msgs returns an empty list for a missing array, so both message lists are always
		// non-null.
		info.setPublicRoommsgBeans(msgs(content.optJSONArray("publicRoommsg")));
		info.setPrivateRoommsgBeans(msgs(content.optJSONArray("privateRoommsg")));
		info.setTalentFloat(bean(content, "talentFloat", TalentFloatBean.class));
		info.setEventFloat(bean(content, "eventFloat", RoomEventFloatBean.class));
		// These flags default to "0" when the key is absent, and roomManager below defaults to
		// false.
		info.setIsAnchor(content.optString("isAnchor", "0"));
		info.setIsBirth(content.optString("isBirth", "0"));
		info.setIsTalent(content.optString("isTalent", "0"));
		info.setTalentFinal(content.optString("talentFinal", "0"));
		info.setIsUserSafe(content.optString("isUserSafe", "0"));
		info.setRoomManager(content.optBoolean("roomManager"));
		engine.roomInfo = info.getRoominfoBean();
		// The callback runs before the rtmp task starts. If resultInfo throws, parseRtmpInfo is
		// never reached.
		engine.callback.resultInfo(info);
		parseRtmpInfo(engine, json);
	}

	/**
	 * content.priv为用户在房间的权限
	 */
	static void parsePrivInfo(RoomInfoEngine engine, JSONObject json) throws JSONException {
		resetRetry(engine);
		// When priv is absent, optString delivers "".
		engine.callback.getPriv(json.getJSONObject("content").optString("priv"));
	}

	/**
	 * 在后台解析liveinfo并取rtmp地址
	 */
	static void parseRtmpInfo(RoomInfoEngine engine, JSONObject json) {
		RtmpAddressTask task = new RtmpAddressTask(engine);
		// The task is added to tasks before execute, so destroyTask can cancel it even while it is
		// running.
		engine.tasks.add(task);
		task.execute(json);
	}

	private static <T> T bean(JSONObject content, String key, Class<T> clazz) {
		JSONObject object = content.optJSONObject(key);
		// Returns null when the key is missing or its value is not a JSON object. Otherwise the
		// object is converted back to text and parsed into the given class.
		return object == null ? null : JsonParseUtils.json2Obj(object.toString(), clazz);
	}

	private static ArrayList<RoommsgBean> msgs(JSONArray array) throws JSONException {
		ArrayList<RoommsgBean> list = new ArrayList<RoommsgBean>();
		// The null check inside the loop condition turns a missing array into an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(JsonParseUtils.json2Obj(array.getJSONObject(i).toString(), RoommsgBean.class));
		}
		return list;
	}

	/**
	 * 房间信息回调；实现者只需覆盖关心的方法
	 */
	public interface CallBack {
		/**
		 * 默认交给handleInfo
		 */
		default void resultInfo(WrapRoomInfo info) {
			handleInfo(info);
		}

		default void handleInfo(WrapRoomInfo info) {
		}

		default void getPriv(String priv) {
		}

		default void rtmpURL(String rtmpUrl, String backup) {
		}

		default void setRtmpParameter(String key, String value) {
		}

		default void getMicroIP_PORT(String ip, String port) {
		}

		default void handleErrorInfo(String flag, String content) {
		}

		/**
		 * 默认交给handleErrorInfo，flag为错误码
		 */
		default void error(int errCode) {
			// For example, errCode 1006 arrives as handleErrorInfo("1006", "").
			handleErrorInfo(String.valueOf(errCode), "");
		}
	}
}
