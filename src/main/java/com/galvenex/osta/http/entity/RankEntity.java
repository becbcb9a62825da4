package com.galvenex.osta.http.entity;

/**
 * 一条考试成绩: name holds the mobile number, time the duration in seconds, date
 * "yyyy-MM-dd HH:mm:ss". Ranked by score, highest first; equal scores by the shorter time.
 */
public class RankEntity implements Comparable<RankEntity> {
	private String name;
	private int score;
	private String time;
	private String date;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getTime() {
		return time;
	}

	public void seTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public int compareTo(RankEntity another) {
		if (score != another.score) {
			return score > another.score ? -1 : 1;
		}
		return seconds(time) - seconds(another.time);
	}

	// 非数字的用时排在最后
	private static int seconds(String time) {
		if (time == null || !time.matches("\\d{1,9}")) {
			return Integer.MAX_VALUE / 2;
		}
		return Integer.parseInt(time);
	}
}
