/*
 * Removes the characters & ' < > " and backslash from a username, e.g. "a<b>" becomes "ab"; a null
 * input throws.
 */
package cn.v6.sixrooms.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 处理用户名工具类
 */
public class UsernameUtils {
	/**
	 * 过滤用户名
	 * 
	 * @param uname
	 *            用户名
	 */
	public static String stringFilter(String uname) {
		// 清除掉 & ' < > " \ 字符
		String regEx = "[&'<>\"\\\\]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(uname);
		return m.replaceAll("");
	}

}
