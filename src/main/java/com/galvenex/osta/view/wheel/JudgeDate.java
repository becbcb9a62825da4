/*
 * Checks that a whole string parses strictly as a real date in a given SimpleDateFormat pattern,
 * returning false for a null input or pattern.
 */
package com.galvenex.osta.view.wheel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 判断字符串是否是指定格式的日期
 */
public class JudgeDate {

	/**
	 * 整个字符串须按format解析成一个真实存在的日期，如"2015-02-30"或"2015-02-01 10:00"对"yyyy-MM-dd"都不是
	 */
	public static boolean isDate(String input, String format) {
		if (input == null || format == null) {
			return false;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Strict parsing rejects out-of-range fields such as 30 February. The index check then
		// rejects any trailing text the parse stopped before.
		formatter.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = formatter.parse(input, position);
		return date != null && position.getIndex() == input.length();
	}
}
