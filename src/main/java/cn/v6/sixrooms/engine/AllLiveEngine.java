/*
 * Builds the live-room hall data: it requests room lists over the network and turns JSON responses
 * into type tags and room beans. getLiveInfoByPage sends one paged request whose result goes to a
 * LivePageRequestCallBack, while initLiveInfoByType goes through requestLiveInfo, which either
 * posts a failure to the listener or runs a LiveInfoTypeTask on a new thread. The static parsers
 * take the engine or a JSONObject. parseTypeList fills the engine's typeCounts as it builds the
 * tag list, and parseLiveList reads one type's array into LiveItemBean objects. Results reach
 * callers through OnLiveInfoCallBack, and the two maps can be read back through their getters.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.bean.LocalLiveBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.HallInfoUtils;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.UrlUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：房间列表数据引擎
 */
@SuppressLint("HandlerLeak")
public class AllLiveEngine {

	protected static final String TAG = AllLiveEngine.class.getSimpleName();
	/**
	 * Created on the thread that builds the engine, so that thread must have a Looper; the "fail"
	 * branch of requestLiveInfo posts its failure notice here and it runs on that thread.
	 */
	Handler handler=new Handler();
	/**
	 * Room lists keyed by a String, returned as the same map object by getAllDatas.
	 */
	HashMap<String, List<LiveItemBean>> allDatas = new HashMap<String, List<LiveItemBean>>();
	/**
	 * Room count per type flag, written only by parseTypeList when the response has
	 * "roomListCount", and returned as the same map by getTypeCounts.
	 */
	HashMap<String, String> typeCounts = new HashMap<String, String>();

	/**
	 * 构建各类型tag列表，并记录各类型的房间数
	 */
	static ArrayList<LiveTypeBean> parseTypeList(AllLiveEngine engine, JSONObject object) throws JSONException {
		// Builds 14 tag beans, each with the same icon and "0" as its third argument, so the full
		// list is returned even when the response carries no counts.
		ArrayList<LiveTypeBean> list = new ArrayList<LiveTypeBean>();
		// The hot tag's flag is the empty string, which parseLiveList reads from the "roomList"
		// key.
		LiveTypeBean hotBean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u70ed\u95e8", "0", "", "\u70ed\u95e8");
		LiveTypeBean r10Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u70bd\u661f", "0", "r10",
				"\u70bd\u661f");
		LiveTypeBean r5Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u8d85\u661f", "0", "r5",
				"\u8d85\u661f");
		LiveTypeBean r4Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u5de8\u661f", "0", "r4",
				"\u5de8\u661f");
		LiveTypeBean r1Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u660e\u661f", "0", "r1",
				"\u660e\u661f");
		LiveTypeBean r2Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u7ea2\u4eba", "0", "r2",
				"\u7ea2\u4eba");
		LiveTypeBean u0Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u4eba\u6c14", "0", "u0",
				"\u597d\u58f0\u97f3");
		LiveTypeBean u2Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u641e\u7b11", "0", "u2",
				"\u641e\u7b11");
		LiveTypeBean u3Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u5520\u55d1", "0", "u3",
				"\u5520\u55d1");
		LiveTypeBean u1Bean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u821e\u8e48", "0", "u1",
				"\u52b2\u7206");
		LiveTypeBean followBean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u5173\u6ce8", "0", "followList",
				"\u5173\u6ce8");
		LiveTypeBean mliveBean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u624b\u673a\u7ea2\u4eba", "0",
				"mlive", "\u624b\u673a\u76f4\u64ad");
		LiveTypeBean maleBean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u7537\u795e", "0", "male",
				"\u7537\u795e");
		LiveTypeBean lianmaiBean = new LiveTypeBean(R.drawable.rooms_third_add_follow, "\u8fde\u9ea6", "0", "lianmai",
				"\u8fde\u9ea6");
		// Counts are filled only when this object is present; otherwise typeCounts is left as it
		// was and the beans keep their initial values.
		if (object.has("roomListCount")) {
			JSONObject countObject = object.getJSONObject("roomListCount");
			// getString throws JSONException if any of these keys is missing, which aborts the
			// whole parse and returns no list.
			String u0Count = countObject.getString("u0");
			String r5Count = countObject.getString("r5");
			String allCount = countObject.getString("allCount");
			String u2Count = countObject.getString("u2");
			String r10Count = countObject.getString("r10");
			String r4Count = countObject.getString("r4");
			String r1Count = countObject.getString("r1");
			String u3Count = countObject.getString("u3");
			String u1Count = countObject.getString("u1");
			String r2Count = countObject.getString("r2");
			String mliveCount = countObject.getString("mlive");
			String maleCount = countObject.getString("male");
			String lianmaiCount = countObject.getString("lianmai");
			engine.typeCounts.put("u0", u0Count);
			engine.typeCounts.put("r5", r5Count);
			engine.typeCounts.put("u2", u2Count);
			engine.typeCounts.put("r10", r10Count);
			engine.typeCounts.put("r4", r4Count);
			engine.typeCounts.put("r1", r1Count);
			engine.typeCounts.put("u3", u3Count);
			engine.typeCounts.put("u1", u1Count);
			engine.typeCounts.put("r2", r2Count);
			// The follow tag has no count in the response and is always recorded as "0".
			engine.typeCounts.put("followList", "0");
			engine.typeCounts.put("mlive", mliveCount);
			engine.typeCounts.put("male", maleCount);
			engine.typeCounts.put("lianmai", lianmaiCount);
			// allCount goes only to the hot tag and is not stored in typeCounts.
			hotBean.setWatchCount(allCount);
			r10Bean.setWatchCount(r10Count);
			r5Bean.setWatchCount(r5Count);
			r4Bean.setWatchCount(r4Count);
			r1Bean.setWatchCount(r1Count);
			r2Bean.setWatchCount(r2Count);
			u0Bean.setWatchCount(u0Count);
			u2Bean.setWatchCount(u2Count);
			u3Bean.setWatchCount(u3Count);
			u1Bean.setWatchCount(u1Count);
			followBean.setWatchCount("0");
			mliveBean.setWatchCount(mliveCount);
			maleBean.setWatchCount(maleCount);
			lianmaiBean.setWatchCount(lianmaiCount);
		}
		// The list order fixes the tag order, which differs from the order in which the counts
		// were read; for example, r10 comes second, before r5.
		list.add(hotBean);
		list.add(r10Bean);
		list.add(r5Bean);
		list.add(r4Bean);
		list.add(r1Bean);
		list.add(r2Bean);
		list.add(u0Bean);
		list.add(u2Bean);
		list.add(u3Bean);
		list.add(u1Bean);
		list.add(followBean);
		list.add(mliveBean);
		list.add(maleBean);
		list.add(lianmaiBean);
		return list;
	}

	/**
	 * 解析指定类型的直播间列表，类型为空时读取"roomList"
	 */
	static ArrayList<LiveItemBean> parseLiveList(JSONObject object, String type) throws JSONException {
		ArrayList<LiveItemBean> list = new ArrayList<LiveItemBean>();
		String key;
		// The empty type maps to "roomList"; for example, type "r5" reads the "r5" array and type
		// "" reads "roomList".
		if ("".equals(type)) {
			key = "roomList";
		} else {
			key = type;
		}
		if (object.has(key)) {
			String value = object.getString(key);
			JSONArray jsonArray;
			// An empty value or the literal text "null" is treated as an empty array, so the
			// method returns an empty list instead of throwing.
			if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
				jsonArray = object.getJSONArray(key);
			} else {
				jsonArray = new JSONArray();
			}
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject itemObject = jsonArray.getJSONObject(i);
				if (itemObject != null) {
					LiveItemBean bean = JsonParseUtils.json2Obj(itemObject.toString(), LiveItemBean.class);
					// Each bean is tagged with the requested type, including the empty type, and
					// with the title and type id derived from it by HallInfoUtils.
					bean.setType(type);
					bean.setTitle(HallInfoUtils.parseTypeToTitle(type));
					bean.setTypeId(HallInfoUtils.parseTypeId(type));
					list.add(bean);
				}
			}
		}
		return list;
	}

	public HashMap<String, String> getTypeCounts() {
		return typeCounts;
	}

	private AllLiveEngine(){}
	/**
	 * Returns a new engine on each call, so handler, allDatas and typeCounts are never shared
	 * between callers.
	 */
	public static AllLiveEngine getInstance(){
		return new AllLiveEngine();
	}
	/**
	 * 获取“全部”列表的数据
	 * @return HashMap<String,List<LiveItemBean>>
	 */
	public HashMap<String,List<LiveItemBean>> getAllDatas(){
		return allDatas;
	}

	/**
	 * 获取直播列表信息
	 * @param isFirst 是否首次接口请求 
	 * @param type 直播间状态(1直播间 2大杂烩)
	 * @param flag  tag类型，新增tag
	 * @param listener 获取数据监听
	 */
	public void initLiveInfoByType(boolean isFirst,String type,String flag,OnLiveInfoCallBack listener){
			// The request identifier is always "1"; the caller's type is passed on as typeid, and
			// isFirst is not passed on.
			requestLiveInfo("1", listener,flag,type);
		

	}
	
	/**
	 *  获取列表页数据
	 * @param uid 用户ID
	 * @param encpass 
	 * @param isShowProgress 是否显示进度条
	 * @param typeid 直播间状态(1直播间 2大杂烩)
	 * @param page 页码
	 * @param listener 获取数据监听
	 */
	public void getLiveInfoByPage(String uid,String encpass,
							 boolean isShowProgress,String typeid, String page,
							 OnLiveInfoCallBack listener){
		
		// A listener is required because the paged result reaches the caller only through it.
		if (listener == null) {
			throw new IllegalArgumentException("未设置回掉接口");
		}
	
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair typeNVP = new BasicNameValuePair("type", typeid);
		// Each page asks for 20 rooms, and page is passed unchanged as "p".
		NameValuePair sizeNVP = new BasicNameValuePair("size", "20");
		NameValuePair pageNVP = new BasicNameValuePair("p", page);
		NameValuePair rateNVP = new BasicNameValuePair("rate", "100");
		NameValuePair uidPair =  new BasicNameValuePair("logiuid", uid);
		NameValuePair encpassPair =  new BasicNameValuePair("encpass", encpass);
		NameValuePair avPair = new BasicNameValuePair("av", "2.1");
		params.add(typeNVP);
		params.add(sizeNVP);
		params.add(pageNVP);
		params.add(rateNVP);
		params.add(uidPair);
		params.add(encpassPair);
		params.add(avPair);
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getlivelistnew.php");
		NetworkService networkService = NetworkServiceSingleton.createInstance();
		// typeid is also handed to sendAsyncRequest as an extra argument, apart from the "type"
		// parameter.
		networkService.sendAsyncRequest(new LivePageRequestCallBack(this,isShowProgress, page, listener), url, params,typeid);

	}
	

	
	
	
	
	/**
	 * 请求直播间信息
	 * @param type 请求标识
	 * @param listener 获取数据监听
	 * @param flag 为"fail"时直接回调失败
	 * @param typeid 直播间类型
	 */
	final void  requestLiveInfo(String type,OnLiveInfoCallBack listener,String flag, String typeid){
		// When flag is "fail" no request is made; the listener, if any, is told of the failure on
		// the handler's thread.
		if("fail".equals(flag)){
			if (listener != null) {
				handler.post(new NotifyFailedRunnable(this, listener));
			}
		}else{
			// Otherwise the task runs on a new thread started for each call, and it gets flag,
			// typeid, type and listener.
			LiveInfoTypeTask read = new LiveInfoTypeTask(this, flag,typeid,type,listener);
			Thread readThread = new Thread(read);
			readThread.start();
		}		
	}

	/**
	 * 描述：所有类型（房间、直播、视频）的房间列表数据获取接口
	 */
	public interface OnLiveInfoCallBack {
		
		/**
		 * 
		 * @param right 00-精彩推荐，
		 * @param left 正常直播间，
		 * @param isVideo 是否直播
		 * @param tagList 那一种类型tag列表，如直播/游戏/二人转/广场舞/彩妆/时尚/娱乐/综合
		 */
		void success(List<LiveItemBean> right, List<LiveItemBean> left,String isVideo, ArrayList<LiveTypeBean> tagList);
		
		/**
		 * 房间|直播间|视频，数据请求失败
		 */
		void failed(int position);
		/**
		 * 将本地存储的直播间列表信息存入Engine
		 * @param pageId 直播间所在页面标记
		 * @param localLiveBean 直播间列表块信息
		 */
		void putLocalData(String pageId, LocalLiveBean localLiveBean);
		
		/**
		 * 获取推荐信息回调
		 * @param recFasListFlag
		 * @param rec
		 */
		void handlerResultInfo(String recFasListFlag, String rec);
	}
}
