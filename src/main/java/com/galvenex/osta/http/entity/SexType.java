/*
 * Two values, each pairing a display label with an int code: Man is 0, WoMan is 1.
 */
package com.galvenex.osta.http.entity;

public enum SexType {

	Man("男",0) , WoMan("女",1);

	private String value;

	private int sexValue;

	SexType(String value , int sexValue) {
		this.value = value;
		this.sexValue = sexValue;
	}

	public String getValue() {
		return value;
	}

	public int getSexValue() {
		return sexValue;
	}
}
