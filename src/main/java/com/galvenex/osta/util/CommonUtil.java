/*
 * Holds string key names as public constants so that different classes can share the same keys;
 * the class has no behavior of its own.
 */
package com.galvenex.osta.util;

/**
 * 常用数据
 */
public class CommonUtil {
	public static final String KEY_TITLE_RES = "title";
	public static final String KEY_HINT_RES = "hintRes";
	public static final String KEY_VALUE = "value";
	public static final String KEY_TYPE = "type";
	public static final String KEY_COUNT = "count";
	public static final String KEY_RESULT_CODE = "result_code";
	public static final String KEY_ISNEEDCHECKNAME = "isNeedCheckName";
	public static final String KEY_ISNEEDCHECKID = "isNeedCheckID";
}
