/*
 * Static checks on registration and profile input, each returning true when the string passes.
 * Callers combine them per field, and all of them call methods on the string, so it must not be
 * null.
 */
package com.bf.common;

import java.io.UnsupportedEncodingException;

/**
 * 注册、修改资料时的输入检查。
 */
public class Validator {

	/** 字符数在 min..max 之间 */
	public static boolean verifyLength(String s, int min, int max) {
		return s.length() >= min && s.length() <= max;
	}

	/** GB2312 字节数在 min..max 之间（一个汉字算两个） */
	public static boolean verifyLengthByBytes(String s, int min, int max) {
		try {
			// A Chinese character counts as two bytes here, so "ab中" has length 4.
			int len = s.getBytes("GB2312").length;
			return len >= min && len <= max;
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/** 不含空白 */
	public static boolean verifyNotContainBlank(String s) {
		// matches needs the whole string to match, hence the .* on both sides.
		return !s.matches(".*\\s.*");
	}

	/** 不含汉字 */
	public static boolean verifyNotContainChinese(String s) {
		return !s.matches(".*[\u4e00-\u9fa5].*");
	}

	/** 首位为字母 */
	public static boolean verifyFirstChar(String s) {
		return s.length() > 0 && s.substring(0, 1).matches("[a-zA-Z]");
	}

	/** 只含字母、数字、汉字 */
	public static boolean verifyNotContainSpecialChar(String s) {
		// The * lets the empty string pass.
		return s.matches("[a-zA-Z0-9\u4e00-\u9fa5]*");
	}

	/** 只含字母、数字、汉字和 _ */
	public static boolean verifyNotContainSpecialCharEx(String s) {
		return s.matches("[a-zA-Z0-9_\u4e00-\u9fa5]*");
	}

	/** 两次输入相同 */
	public static boolean verifyEqualContents(String s1, String s2) {
		return s1.equals(s2);
	}
}
