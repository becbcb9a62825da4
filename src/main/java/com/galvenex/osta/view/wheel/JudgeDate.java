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
	public static boolean isDate(String str_input, String rDateFormat) {
		if (str_input == null || rDateFormat == null) {
			return false;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
		formatter.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = formatter.parse(str_input, position);
		return date != null && position.getIndex() == str_input.length();
	}
}
