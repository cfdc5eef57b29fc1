/*
 * Formats dates and times: relative "time ago" labels, parsing of "year-month-day" strings into a
 * Calendar, pattern formatting, and a lookup that maps a date to one of twelve caller-supplied
 * names using per-month edge days.
 */
package com.priretix.gamesdk.extend.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

	/**
	 * For each month, starting from January at index 0, this is the first day that takes that
	 * month's index in date2Constellation; earlier days take the previous index.
	 */
	private static final int[] constellationEdgeDay = { 20, 19, 21, 21, 21, 22,
			23, 23, 23, 23, 22, 22 };

	/**
	 * Input is in seconds since the epoch. A value of zero or less gives an empty string, and the
	 * difference is truncated into one unit. For example, a timestamp 90 s old gives "1分钟前", and
	 * one 7200 s old gives "2小时前".
	 */
	public static String getDTime(String stimestamp) {
		long timestamp = StringUtils.str2Long(stimestamp, 0);
		String ret = "";
		if (timestamp > 0) {
			long currentTimestamp = System.currentTimeMillis() / 1000;
			long dValue = currentTimestamp - timestamp;
			if (dValue < 1) {
				ret = "刚刚";
			} else if (dValue < 60) {
				ret = dValue + "秒前";
			} else if (dValue < 3600) {
				ret = (dValue / 60) + "分钟前";
			} else if (dValue < (60 * 60 * 24)) {
				ret = (dValue / 3600) + "小时前";
			} else {
				ret = (dValue / (3600 * 24)) + "天前";
			}
		}
		return ret;
	}

	/**
	 * Parses "1990-05-17" as year 1990, month index 4 and day 17, with the time set to 00:00:00.
	 * Input that is empty, malformed or not positive falls back to the current date and time
	 * instead of returning null.
	 */
	public static Calendar getString2Calendar(String birthTime) {
		if (!StringUtils.isNull(birthTime)) {
			int split_1 = birthTime.indexOf("-");
			if (split_1 > 0) {
				int year = StringUtils.str2Int(
						birthTime.substring(0, split_1), -1);
				int split_2 = birthTime.indexOf("-", split_1 + 1);
				if (split_2 > split_1 + 1) {
					int month = StringUtils.str2Int(
							birthTime.substring(split_1 + 1, split_2), -1) - 1;
					int day = StringUtils.str2Int(
							birthTime.substring(split_2 + 1), -1);
					// 月份从0开始
					if (year > 0 && month >= 0 && day > 0) {
						Calendar c = Calendar.getInstance();
						c.set(year, month, day, 0, 0, 0);// 秒设为零
						return c;
					}
				}
			}
		}
		return Calendar.getInstance();
	}

	public static String getDateStr(Calendar ca) {
		String ret = "";
		try {
			Date d = ca.getTime();
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			ret = s.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * value is in milliseconds since the epoch; an invalid pattern or other exception gives an
	 * empty string.
	 */
	public static String getDateStr(String format, long value) {
		String ret = "";
		try {
			Date d = new Date(value);
			SimpleDateFormat s = new SimpleDateFormat(format);
			ret = s.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String date2Constellation(Calendar date,
			String[] constellations) {
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		int index = month;
		// On 10 March the month index is 2 and the edge day is 21, so the result is index 1. Dates
		// in January before the 20th produce -1, which wraps to index 11.
		if (day < constellationEdgeDay[month]) {
			index = index - 1;
		}
		if (index >= 0) {
			return constellations[index];
		}
		return constellations[11];
	}

}
