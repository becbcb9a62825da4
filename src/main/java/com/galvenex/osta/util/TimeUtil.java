/*
 * Converts epoch-millisecond times to strings and strings to Date objects with SimpleDateFormat
 * patterns.
 */
package com.galvenex.osta.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	
	/**
	 * Fixed pattern with Chinese year, month and day markers and a 24-hour clock, used by
	 * formatData.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	public static String formatData(long time){
		Date curDate = new Date(time);
		return dateTimeFormat.format(curDate);
	}
	
	public static String getDateLong(long time, String formatStr){

        // If the pattern is invalid, SimpleDateFormat throws and this empty string is returned.
        String result = "";
        Date date = new Date(time);
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            result = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
	
	public static Date getDate(String timeStr, String formatStr){
		// On a bad pattern or unparsable text, the current time is returned instead of null.
		Date date = new Date();
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            date = format.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
	}
}
