/*
 * Null-safe check: true for null or zero length; whitespace counts as content.
 */
package com.example.occupation.supersdk.ewan;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串为null或""时返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
