/*
 * String checks and masking: an empty test, middle masking for display, and regex validation of
 * names and 18-character identity numbers.
 */
package com.galvenex.osta.util;

import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 中文或英文姓名，2到20个字符
	 */
	private static final Pattern NAME_PATTERN = Pattern.compile("^([\\u4e00-\\u9fa5·]{2,20}|[a-zA-Z][a-zA-Z ]{1,19})$");
	/**
	 * 17位数字加数字/X
	 */
	private static final Pattern IDENTITY_PATTERN = Pattern.compile("^\\d{17}[\\dXx]$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 隐藏中间部分，如 138****1234
	 */
	public static String hideMiddleStr(String str) {
		if (isEmpty(str)) {
			return "";
		}
		if (str.length() < 3) {
			// One or two characters keep the first and add one star; for example, "ab" gives "a*".
			return str.charAt(0) + "*";
		}
		// Strings of 11 or more characters keep 3 in front and 4 at the end, so "abcdefghijk"
		// gives "abc****hijk". Shorter strings keep one at each end, so "abcde" gives "a***e".
		int keep = str.length() >= 11 ? 3 : 1;
		int tail = str.length() >= 11 ? 4 : 1;
		StringBuilder builder = new StringBuilder(str.substring(0, keep));
		for (int i = keep; i < str.length() - tail; i++) {
			builder.append('*');
		}
		return builder.append(str.substring(str.length() - tail)).toString();
	}

	/**
	 * 姓名格式是否正确
	 */
	public static boolean isFormatCorrect(String name) {
		return !isEmpty(name) && NAME_PATTERN.matcher(name).matches();
	}

	/**
	 * 身份证号格式是否正确
	 */
	public static boolean isFormatCorrectIdentity(String identity) {
		return !isEmpty(identity) && IDENTITY_PATTERN.matcher(identity).matches();
	}
}
