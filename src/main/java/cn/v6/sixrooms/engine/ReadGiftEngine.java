/*
 * Looks up one cached gift by id in ReadNetGiftEngine's shared static map. A null id or null
 * context returns null without touching the cache.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 按id读取本地缓存的礼物信息
 */
public class ReadGiftEngine {
	private final Context context;

	public ReadGiftEngine(Context context) {
		this.context = context;
	}

	/**
	 * 本地没有该礼物时返回null
	 */
	public GiftItemBean getGiftItemBeanById(String id) {
		if (id == null || context == null) {
			return null;
		}
		return ReadNetGiftEngine.getGiftItem(id);
	}
}
