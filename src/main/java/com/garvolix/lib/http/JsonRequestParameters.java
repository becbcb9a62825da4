/*
 * Collects request parameters in insertion order through typed put overloads; int and long values
 * are boxed into the same map. A repeated key replaces the earlier value but keeps its original
 * position. getParamsMap returns the live map itself.
 */
package com.garvolix.lib.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON请求参数，由Gson转成请求体
 */
public class JsonRequestParameters {

	private Map<String, Object> mParamsMap = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		mParamsMap.put(key, value);
	}

	public void put(String key, String value) {
		mParamsMap.put(key, value);
	}

	public void put(String key, int value) {
		mParamsMap.put(key, value);
	}

	public void put(String key, long value) {
		mParamsMap.put(key, value);
	}

	public Map<String, Object> getParamsMap() {
		return mParamsMap;
	}
}
