/*
 * Keeps the gift catalogue in static fields shared by all instances. They are filled lazily from
 * giftList.json in the app files directory, or from a server reply. load parses the file once,
 * when nothing is cached and an application context exists. parse rebuilds the grouped list, the
 * id index and the version together. GiftListHandler parses a fresh reply on the main looper,
 * writes it back to the file, and falls back to the cache when the request or the parsing fails.
 * Every static reader calls load first, so the first access may read and parse the file.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物列表：从服务器读取后缓存在内存和本地文件(giftList.json)中。
 * 数据形如 {ver, list:[{tag, tagName, gifts:[GiftItemBean]}]}
 */
@SuppressLint("HandlerLeak")
public class ReadNetGiftEngine {
	protected static final String TAG = "ReadNetGiftEngine";
	private static final String GIFT_FILE = "giftList.json";
	private String giftListApi = "coop-mobile-getGiftList.php";
	/**
	 * Null until the first successful parse; load treats null as "not loaded yet".
	 */
	private static ArrayList<WrapGiftItem> wrapGifts;
	/**
	 * parse replaces this map rather than changing it, so a caller holding an earlier map keeps
	 * the old contents.
	 */
	private static HashMap<String, GiftItemBean> giftMap = new HashMap<String, GiftItemBean>();
	private static String giftVersion;
	CallBack callBack;

	public ReadNetGiftEngine() {
	}

	public ReadNetGiftEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 从服务器取房间可用的全部礼物，结果(失败时为本地缓存)交给回调
	 */
	public void getAsyncAllGift(String rid, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("logiuid", uid));
		// Sends the cached version, or "0" when there is none; reading it may trigger the file
		// load.
		params.add(new BasicNameValuePair("ver", getGiftVersion()));
		new NetworkService().sendAsyncRequest(new GiftListHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ giftListApi, params);
	}

	/**
	 * 本地缓存中的全部礼物
	 */
	public ArrayList<GiftItemBean> getAllGift() {
		load();
		ArrayList<GiftItemBean> all = new ArrayList<GiftItemBean>();
		// Locks the class, the same lock that the static synchronized load and parse use, so
		// wrapGifts cannot be swapped while the loop runs.
		synchronized (ReadNetGiftEngine.class) {
			if (wrapGifts != null) {
				for (WrapGiftItem item : wrapGifts) {
					all.addAll(item.getGiftItemBeans());
				}
			}
		}
		return all;
	}

	/**
	 * 按礼物id索引的全部礼物
	 */
	public HashMap<String, GiftItemBean> getEvenGiftInfos() {
		load();
		// Returns the shared static map itself, not a copy.
		return giftMap;
	}

	public static GiftItemBean getGiftItem(String id) {
		load();
		return giftMap.get(id);
	}

	/**
	 * 本地礼物数据的版本，没有时为"0"
	 */
	public static String getGiftVersion() {
		load();
		// An empty or missing ver maps to "0"; for example, data without ver leaves giftVersion as
		// "" after parse.
		return TextUtils.isEmpty(giftVersion) ? "0" : giftVersion;
	}

	private static synchronized void load() {
		// Returns early if data is already cached or no application context exists yet. A missing
		// or empty file leaves wrapGifts null, so the next call tries the file again.
		if (wrapGifts != null || PhoneApplication.mContext == null) {
			return;
		}
		String text = FileUtil.readFile(giftFile());
		if (TextUtils.isEmpty(text)) {
			return;
		}
		try {
			parse(new JSONObject(text));
		} catch (JSONException e) {
			// A corrupt file is only logged, and the cache stays empty.
			LogUtils.e(TAG, "bad local gift data: " + e);
		}
	}

	private static String giftFile() {
		return new File(PhoneApplication.mContext.getFilesDir(), GIFT_FILE).getAbsolutePath();
	}

	/**
	 * Builds into local collections and assigns the three static fields only at the end, so a
	 * JSONException partway through leaves the previous cache intact.
	 */
	static synchronized ArrayList<WrapGiftItem> parse(JSONObject data) throws JSONException {
		ArrayList<WrapGiftItem> items = new ArrayList<WrapGiftItem>();
		HashMap<String, GiftItemBean> map = new HashMap<String, GiftItemBean>();
		JSONArray list = data.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject tagObject = list.getJSONObject(i);
			WrapGiftItem item = new WrapGiftItem();
			item.setTag(tagObject.getString("tag"));
			item.setTagName(tagObject.optString("tagName"));
			ArrayList<GiftItemBean> beans = new ArrayList<GiftItemBean>();
			JSONArray gifts = tagObject.getJSONArray("gifts");
			for (int j = 0; j < gifts.length(); j++) {
				GiftItemBean bean = JsonParseUtils.json2Obj(gifts.getJSONObject(j).toString(), GiftItemBean.class);
				// A gift without its own tag takes the tag of its group.
				if (TextUtils.isEmpty(bean.getTag())) {
					bean.setTag(item.getTag());
				}
				beans.add(bean);
				// If the same id appears in two groups, the map keeps the later bean, and both
				// beans stay in their groups' lists.
				map.put(bean.getId(), bean);
			}
			item.setGiftItemBeans(beans);
			items.add(item);
		}
		wrapGifts = items;
		giftMap = map;
		giftVersion = data.optString("ver");
		return items;
	}

	/**
	 * flag为"001"时content为礼物数据；成功后写入本地文件
	 */
	static final class GiftListHandler extends Handler {
		final ReadNetGiftEngine engine;

		GiftListHandler(ReadNetGiftEngine engine) {
			// Bound to the main looper, so handleMessage runs on the UI thread no matter which
			// thread creates the handler.
			super(Looper.getMainLooper());
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			ArrayList<WrapGiftItem> items = null;
			if (!"fail".equals(result)) {
				try {
					JSONObject json = new JSONObject(result);
					if ("001".equals(json.getString("flag"))) {
						JSONObject content = json.getJSONObject("content");
						items = parse(content);
						// Written only after parse succeeds, so a reply that fails to parse never
						// overwrites the file.
						FileUtil.writeFile(giftFile(), content.toString());
					}
				} catch (Exception e) {
					// An exception here leaves items null only if parse itself failed; if the
					// write throws after a good parse, the fresh items are still delivered.
					LogUtils.e(TAG, "gift list: " + e);
				}
			}
			// Fallback for "fail", for flags other than "001" and for parse errors: use the memory
			// or file cache, which may still be null.
			if (items == null) {
				load();
				items = wrapGifts;
			}
			if (engine.callBack != null) {
				// The callback gets a new list, so changing it leaves the shared cache alone, but
				// the list still holds the same WrapGiftItem objects.
				engine.callBack.handleData(items == null ? null : new ArrayList<WrapGiftItem>(items));
			}
		}
	}

	public interface CallBack {
		/**
		 * @param gifts 按分类(tag)分组的礼物，取不到时为null
		 */
		void handleData(ArrayList<WrapGiftItem> gifts);
	}
}
