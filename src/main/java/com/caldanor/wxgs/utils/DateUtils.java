/*
 * Formats dates for lists relative to today. Both display methods count whole calendar days
 * through daysBefore and choose the date pattern with sameYear.
 */
package com.caldanor.wxgs.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 列表中的时间显示。
 */
public class DateUtils {

	/**
	 * 按 format 解析，失败时返回 null。
	 */
	public static Date StringToDate(String date, String format) {
		// A null string returns null without calling the parser.
		return date == null ? null : DateUtil.getDate(date, format);
	}

	/**
	 * 今天 "HH:mm"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"。
	 */
	public static String getTimeString1(Date date) {
		// A future date gives a negative count and falls through to the date-only pattern.
		int days = daysBefore(date);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天";
		}
		return new SimpleDateFormat(sameYear(date) ? "MM-dd" : "yyyy-MM-dd").format(date);
	}

	/**
	 * 今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
	 */
	public static String getTimestampString(Date date) {
		int days = daysBefore(date);
		String time = new SimpleDateFormat("HH:mm").format(date);
		if (days == 0) {
			return time;
		} else if (days == 1) {
			return "昨天 " + time;
		}
		return new SimpleDateFormat(sameYear(date) ? "M月d日 " : "yyyy年M月d日 ").format(date) + time;
	}

	/** 相差的自然日数，0 为今天。 */
	private static int daysBefore(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		for (Calendar c : new Calendar[] { day, today }) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		// Both calendars are set to midnight, and rounding absorbs 23- or 25-hour daylight-saving
		// days: 25 hours / 24 = 1.04, which becomes 1.
		return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
	}

	private static boolean sameYear(Date date) {
		Calendar c = Calendar.getInstance();
		// The current year is read before setTime overwrites the calendar with the given date.
		int year = c.get(Calendar.YEAR);
		c.setTime(date);
		return c.get(Calendar.YEAR) == year;
	}
}
