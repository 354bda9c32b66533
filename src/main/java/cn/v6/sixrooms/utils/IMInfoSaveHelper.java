/*
 * Builds a per-user preference key by appending the current user's id to a base key.
 */
package cn.v6.sixrooms.utils;

/**
 * IM消息保存key的辅助类
 * 
 */
public class IMInfoSaveHelper {

	/**
	 * 保存key，拼接了当前用户的id；没有当前用户时返回null
	 */
	public static String getSaveKey4MsgMute(String saveKey) {
		if (GlobleValue.getUserBean() != null) {
			return saveKey + GlobleValue.getUserBean().getId();
		}
		return null;
	}

}
