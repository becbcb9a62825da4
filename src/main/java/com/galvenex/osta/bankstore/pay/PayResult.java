/*
 * Pulls the resultStatus value out of a semicolon-separated pay result string and ignores every
 * other field. resultStatus stays null for empty input or a malformed item.
 */
package com.galvenex.osta.bankstore.pay;

import android.text.TextUtils;

/**
 * 支付结果：解析 PayTask.pay 返回的 resultStatus={...};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus=")) {
				resultStatus = getValue(item, "resultStatus");
			}
		}
	}

	private String getValue(String item, String key) {
		String prefix = key + "={";
		int end = item.lastIndexOf("}");
		// Example: "resultStatus={abc}" gives "abc" and "resultStatus={}" gives "", while an item
		// without the braces gives null.
		if (!item.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return item.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
