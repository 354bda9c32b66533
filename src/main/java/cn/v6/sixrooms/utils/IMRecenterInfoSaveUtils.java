/*
 * Stores IM contact visibility in the "imRecenter" preferences file in two forms. The first is a
 * per-contact boolean flag whose key is the contact id plus the current user id. The second is a
 * semicolon-separated id list stored under a key the caller supplies. The flag methods read
 * through the Context they are given, while the list methods use PhoneApplication.mContext, so
 * that field must be set before they run.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * imrecenter相关信息保存的工具类
 * 
 */
public class IMRecenterInfoSaveUtils {
	
    /**
     * 设置隐藏从联系人
     */
	public static void hideFromContact(Context context, String contactId) {
		// The helper key combines the contact and the current user, so the same contact can be
		// hidden for one account and still shown for another.
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(contactId);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"imRecenter", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, true);
		editor.commit();
	}
	
	/**
	 * 取消隐藏的某一联系人
	 */
	public static void showFromContact(Context context, String contactId) {
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(contactId);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"imRecenter", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Removing the entry instead of writing false makes isHideFromContact fall back to its
		// default of false.
		editor.remove(key);
		editor.commit();
	}
	
	/**
	 * 查询当前的联系人是否已经被隐藏了
	 */
	public static boolean isHideFromContact(Context context, String contactId) {
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(contactId);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"imRecenter", Context.MODE_APPEND);
		return sharedPreferences.getBoolean(key, false);
	}
	
	/**
	 * 获取隐藏列表
	 * @param saveKey 保存key
	 */
	public static List<Long> getHideList(String saveKey) {
		List<Long> hideIdList = new ArrayList<Long>();
		SharedPreferences sharedPreferences = PhoneApplication.mContext.getSharedPreferences("imRecenter", Context.MODE_APPEND);
		String listString = sharedPreferences.getString(saveKey, "");
		// A missing or empty stored string yields an empty list.
		if(!TextUtils.isEmpty(listString)) {
			// The TreeSet drops duplicates and sorts the ids ascending, so "5;3;5" comes back as
			// [3, 5]. A piece that is not a number makes Long.parseLong throw
			// NumberFormatException.
			Set<Long> idSet = new TreeSet<Long>();
			String[] idStrings = listString.split(";");
			for(int i = 0; i < idStrings.length; i++) {
				idSet.add(Long.parseLong(idStrings[i]));
			}
			hideIdList.addAll(idSet);
		}
		return hideIdList;
	}
	
	/**
	 * 保存隐藏列表
	 * @param saveKey 保存key
	 * @param idList 目的list
	 */
	public static void saveHideList(String saveKey, List<Long> idList) {
		// A null or empty list writes nothing, so the previously stored list stays in place.
		if(idList != null && idList.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for(Long id : idList) {
				sb.append(id + ";");
			}
			// Removes the trailing separator, so [3, 5] is stored as "3;5", which is the format
			// getHideList splits.
			sb.deleteCharAt(sb.length() - 1);
			SharedPreferences sharedPreferences = PhoneApplication.mContext.getSharedPreferences("imRecenter",
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(saveKey, sb.toString());
			editor.commit();
		}
	}
}
