/*
 * Accepts only strings of exactly eleven digits; a null or empty input throws a plain Exception
 * instead of returning false.
 */
package cn.v6.sixrooms.utils;

import android.text.TextUtils;

/**
 * 对手机号的操作
 */
public class MobilePhoneUtils {
	/**
	 * 判断是否为手机
	 */
	public static boolean isMobileNO(String mobiles) throws Exception {
		if (TextUtils.isEmpty(mobiles)) {
			throw new Exception();
		}
		String regex = "^\\d{11}$";
		return mobiles.matches(regex);
	}
}
