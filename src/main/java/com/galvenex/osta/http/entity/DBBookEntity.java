/*
 * Plain record of a downloaded library: its id and name, the exam duration, total score, a version
 * number, four question counts and a pass line. All int fields default to 0. examTime is kept as a
 * String, so whoever uses it must parse it.
 */
package com.galvenex.osta.http.entity;

/**
 * 已下载题库的本地记录（BookOperator 读写），一个题库一条，以 bookId 区分。
 */
public class DBBookEntity {

	private String bookId;
	private String bookName;
	/** 考试时长（分钟） */
	private String examTime;
	private int totalScore;
	private int version;
	/**
	 * The four counters, countTF, countSC, countMC and countAnlz, are plain ints with no check
	 * against totalScore or against each other.
	 */
	private int countTF;
	private int countSC;
	private int countMC;
	private int countAnlz;
	private int passLine;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getExamTime() {
		return examTime;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getCountTF() {
		return countTF;
	}

	public void setCountTF(int countTF) {
		this.countTF = countTF;
	}

	public int getCountSC() {
		return countSC;
	}

	public void setCountSC(int countSC) {
		this.countSC = countSC;
	}

	public int getCountMC() {
		return countMC;
	}

	public void setCountMC(int countMC) {
		this.countMC = countMC;
	}

	public int getCountAnlz() {
		return countAnlz;
	}

	public void setCountAnlz(int countAnlz) {
		this.countAnlz = countAnlz;
	}

	public int getPassLine() {
		return passLine;
	}

	public void setPassLine(int passLine) {
		this.passLine = passLine;
	}

}
