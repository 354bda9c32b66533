package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.LocalLiveBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播列表本地缓存，key为列表类型（空类型记为"roomList"）
 */
public class LocalLiveCache {
	public static Map<String, LocalLiveBean> cacheMap = new HashMap<String, LocalLiveBean>();
}
