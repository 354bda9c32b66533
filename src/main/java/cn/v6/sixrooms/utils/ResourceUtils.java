package cn.v6.sixrooms.utils;

import android.content.Context;

/**
 * 按名称获取资源
 * 
 */
public class ResourceUtils {

	/**
	 * 按名称获取drawable资源id
	 * 
	 * @param context Context
	 * @param idStr String
	 * @return int
	 */
	public static int getResId(Context context, String idStr) {
		return context.getResources().getIdentifier(idStr, "drawable", "cn.v6.sixrooms");
	}

}
