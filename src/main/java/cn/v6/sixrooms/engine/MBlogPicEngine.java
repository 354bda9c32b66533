/*
 * Requests one page of a user's photo list and turns the JSON reply into NetPic objects for a
 * CallBack. getMBlogPic builds the form parameters and hands them to NetworkService along with a
 * fresh PicListHandler bound to this engine. The reply later arrives in
 * PicListHandler.handleMessage, which reports through error, handleErrorInfo, or resultInfo
 * followed by resultList. The handler is created inside getMBlogPic, so it attaches to the calling
 * thread's Looper and the callbacks run on that thread.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.pojo.NetPic;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相册图片列表（分页）
 */
@SuppressLint("HandlerLeak")
public class MBlogPicEngine {
	protected static final String TAG = "MBlogPicEngine";
	private String scriptName = "coop-mobile-photo.php";
	CallBack callBack;

	public MBlogPicEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The calling thread must have a Looper, because the handler is built during this call. page
	 * and max are passed through as strings, and act is sent as an empty value.
	 */
	public void getMBlogPic(String rid, String page, String max, String logiuid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("logiuid", logiuid));
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("act", ""));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("max", max));
		list.add(new BasicNameValuePair("av", "1.3"));
		// Each call creates its own NetworkService and handler, so overlapping calls all report to
		// the same callBack, in whatever order their replies arrive.
		new NetworkService().sendAsyncRequest(new PicListHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ scriptName, list);
	}

	/**
	 * content为{pageCount, list:[{tid, sourcepath, comNum}]}；先报总页数再报列表
	 */
	static final class PicListHandler extends Handler {
		final MBlogPicEngine engine;

		PicListHandler(MBlogPicEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "photo list result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				// A missing flag or content, or a pageCount that getString can't read, throws and
				// ends in JSON_PARSE_ERROE. Catching Exception also sends failures inside
				// JsonParseUtils down that path.
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if (!"001".equals(flag)) {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
					return;
				}
				JSONObject content = json.getJSONObject("content");
				ArrayList<NetPic> pics = new ArrayList<NetPic>();
				// optJSONArray gives null for a missing or non-array list, and the loop condition
				// treats that as zero items, so the callback gets an empty list rather than null.
				JSONArray array = content.optJSONArray("list");
				for (int i = 0; array != null && i < array.length(); i++) {
					pics.add(JsonParseUtils.json2Obj(array.getJSONObject(i).toString(), NetPic.class));
				}
				// pageCount is read only after every item has been parsed. If it is missing,
				// neither result callback fires and error is reported instead.
				engine.callBack.resultInfo(content.getString("pageCount"));
				engine.callBack.resultList(pics);
			} catch (Exception e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		void resultList(ArrayList<NetPic> netPicList);

		void resultInfo(String totalPage);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
