package com.galvenex.osta.http.entity;

/**
 * One stored message as the message centre lists it: its type, its text and when it came
 * (milliseconds).
 */
public class DBMessageEntity {

	private String type;
	private String content;
	private long time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
