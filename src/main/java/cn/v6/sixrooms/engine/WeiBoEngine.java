package cn.v6.sixrooms.engine;

import android.content.Context;
import android.content.SharedPreferences;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.WeiBoDetailsBean;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiBoRootMsgBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.presenter.DynamicNoticePresenter;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态(微博)列表及单条动态
 */
public class WeiBoEngine {
	protected static final String TAG = "WeiBoEngine";
	private String msgListApi = "message-message_list.php";
	private String msgSingleApi = "message-message_single.php";
	CallBack callBack;
	/**
	 * 保存最新动态id(newid)，供新动态提醒比较
	 */
	SharedPreferences.Editor editor;

	public WeiBoEngine(CallBack callBack) {
		this.callBack = callBack;
		editor = PhoneApplication.mContext.getSharedPreferences(DynamicNoticePresenter.DYNAMIC_DATA,
				Context.MODE_PRIVATE).edit();
	}

	/**
	 * 动态列表
	 * @param msgType 0 关注的人的动态，1 某用户(tuid)的动态
	 */
	public void getDynamicMsg(String page, int msgType, String tuid, String encpass) {
		new NetworkService().sendAsyncRequest(new WeiBoRootMsgResultHandler(this), listUrl(),
				listParams(page, msgType, tuid, encpass));
	}

	/**
	 * 只取动态列表的总页数
	 */
	public void getDynamicPageCount(int msgType, String tuid, String encpass) {
		new NetworkService().sendAsyncRequest(new WeiBoPageCountResultHandler(this), listUrl(),
				listParams("1", msgType, tuid, encpass));
	}

	/**
	 * 单条动态
	 * @param type 0 加到列表最前，其他 更新列表中的该条
	 */
	public void getSingleWeiboInfo(String mid, String encpass, int type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", mid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("av", "1.3"));
		new NetworkService().sendAsyncRequest(new WeiBoListItemResultHandler(this, type), UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + msgSingleApi, params);
	}

	private String listUrl() {
		return UrlStrs.URL_INDEX_INFO + "?padapi=" + msgListApi;
	}

	private static List<NameValuePair> listParams(String page, int msgType, String tuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("type", String.valueOf(msgType)));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("av", "1.3"));
		return params;
	}

	static ArrayList<WeiBoListMsgBean> parseWeiBoContent(JSONArray array) throws JSONException {
		ArrayList<WeiBoListMsgBean> list = new ArrayList<WeiBoListMsgBean>();
		for (int i = 0; i < array.length(); i++) {
			list.add(parseListItem(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * 一条动态：{id, uid, alias, userpic, tm, type, commnum, forwardnum, msg:{WeiBoDetailsBean},
	 * forward:{同结构，type为18(转发)时}}
	 */
	static WeiBoListMsgBean parseListItem(JSONObject object) throws JSONException {
		WeiBoListMsgBean bean = new WeiBoListMsgBean();
		bean.setId(object.getString("id"));
		bean.setUid(object.optString("uid"));
		bean.setAlias(object.optString("alias"));
		bean.setUserpic(object.optString("userpic"));
		bean.setTm(object.optString("tm"));
		bean.setType(object.getString("type"));
		bean.setCommnum(object.optString("commnum", "0"));
		bean.setForwardnum(object.optString("forwardnum", "0"));
		JSONObject msg = object.optJSONObject("msg");
		if (msg != null) {
			bean.setMsgBean(JsonParseUtils.json2Obj(msg.toString(), WeiBoDetailsBean.class));
		} else {
			bean.setMsgBean(new WeiBoDetailsBean());
		}
		JSONObject forward = object.optJSONObject("forward");
		if (forward != null) {
			bean.setForWardBean(parseListItem(forward));
		}
		return bean;
	}

	public interface CallBack {
		void result(WeiBoRootMsgBean weiBoRootMsgBean);

		void resultSumPage(String pageCount);

		void addSingleItem(WeiBoListMsgBean bean);

		void updateSingleItem(WeiBoListMsgBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
