/*
 * Formats and parses date-time text with SimpleDateFormat, using yyyy-MM-dd HH:mm:ss whenever a
 * pattern argument is null or empty. The String-taking formatData, formatDataNoHMS and
 * formatDataHHMM overloads parse with that default pattern and pass the millisecond value to their
 * long-taking twins. Those twins label times on the current day or the day before, and otherwise
 * print a month-day or a full date. Each call creates its own SimpleDateFormat rather than sharing
 * one.
 */
package com.caldanor.wxgs.bean.memo;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 类名： DateUtil.java 类描述： 日期工具类
 */
public class DateUtil {

	private final static String DEFAULT_DATE_FORMATE = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The fixed-width yyyyMMddHHmmss digits, 14 of them, fit a long, and because the fields run
	 * from year down to second, a larger number is a later time.
	 */
	public static long getCurrentDateLong() {
		return Long.parseLong(getCurrentDateString("yyyyMMddHHmmss"));
	}

	/***
	 * 获取系统当前时间
	 */
	public static long getCurrentDateInt() {
		// The pattern yields 10 digits with a two-digit year first; from yy 22 on they pass the
		// int range, so they are read as a long.
		return Long.parseLong(getCurrentDateString("yyMMddHHmm"));
	}

	/**
	 * Formats the present instant in the default time zone. "".equals(formate) is false for null,
	 * so both null and empty select the default pattern.
	 */
	public static String getCurrentDateString(String formate) {
		if ("".equals(formate) || formate == null) {
			formate = DEFAULT_DATE_FORMATE;
		}
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		SimpleDateFormat df = new SimpleDateFormat(formate);
		df.setTimeZone(TimeZone.getDefault());
		return df.format(c.getTime());
	}

	/**
	 * A null date yields null; the formatter uses the JVM default time zone.
	 */
	public static String getDateString(Date date, String formate) {
		if (date == null) {
			return null;
		}
		if ("".equals(formate) || formate == null) {
			formate = DEFAULT_DATE_FORMATE;
		}
		SimpleDateFormat df = new SimpleDateFormat(formate); // yyyy-MM-dd HH:mm:ss
		return df.format(date);
	}

	public static String getDateString(long date, String formate) {
		Date dt = new Date(date);
		return getDateString(dt, formate);
	}

	/**
	 * A parse failure is printed and turns into a null return, which formatDataHHMM and isSameDate
	 * check for.
	 */
	public static Date getDate(String dateString, String formate) {
		if ("".equals(formate) || formate == null) {
			formate = DEFAULT_DATE_FORMATE;
		}
		SimpleDateFormat df = new SimpleDateFormat(formate);

		Date returnDate = null;
		try {
			returnDate = df.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return returnDate;
	}
	
	/**
	 * Cuts a yyyy-MM-dd HH:mm:ss style string at fixed positions into its six fields joined by ",
	 * ", giving "yyyy, MM, dd, HH, mm, ss". The separator characters are not checked, and input
	 * shorter than 19 characters throws StringIndexOutOfBoundsException.
	 */
	public static String pareseDate(String dateTime) {
		StringBuffer sb = new StringBuffer();
		sb.append(dateTime.substring(0,4)).append(", ");
		sb.append(dateTime.substring(5,7)).append(", ");
		sb.append(dateTime.substring(8,10)).append(", ");
		sb.append(dateTime.substring(11,13)).append(", ");
		sb.append(dateTime.substring(14,16)).append(", ");
		sb.append(dateTime.substring(17,19));
		return sb.toString();
	}
	
	// 以 .0 结尾时去掉 .0
	public static String getTime(String time) {
		if (time.endsWith(".0")) {
			return time.replace(".0", "");
		}
		return time;
	}

	/**
	 * Null or empty text is returned unchanged; otherwise the text must match yyyy-MM-dd HH:mm:ss,
	 * and isWithoutDate is passed as false.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatData(String date){
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat s = new SimpleDateFormat(DEFAULT_DATE_FORMATE);
			Date d = null;
			try {
				d = s.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			// Text that does not parse is returned as it came.
			date = d == null ? date : formatData(d.getTime(), false);
		}
		return date;
	}
	
	/**
	 * A zero or negative time means now. hour and hour2 come from Calendar.DATE, so the tests
	 * compare day of month within the current year and month: the same day yields "今天 HH:mm" and
	 * one day earlier yields "昨天 HH:mm". Otherwise a same-year time gives MM-dd HH:mm when
	 * isWithoutDate is false, and every other case gives yyyy-MM-dd HH:mm. Example: when today is
	 * the 1st, a time on the last day of the previous month fails the month test and prints as
	 * MM-dd HH:mm.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatData(long time, boolean isWithoutDate) {
			
		if(time <= 0){
			time = System.currentTimeMillis() ;
		}
		Date d = new Date(time);
		SimpleDateFormat s = new SimpleDateFormat("HH:mm");
		String today_HMM = s.format(d);
		StringBuffer buf = new StringBuffer();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int hour = c.get(Calendar.DATE);
		
		Calendar c2 = Calendar.getInstance();
		Date d2 = new Date();
		c2.setTime(d2);
		int year2 = c2.get(Calendar.YEAR);
		int month2 = c2.get(Calendar.MONTH);
		int hour2 = c2.get(Calendar.DATE);
		
		if(month2 == month && year2 == year){
			if(hour2 == hour){ //只比较日期
				buf.append("今天").append(" ").append(today_HMM);
				return buf.toString();
			}else if((hour2 - hour) == 1){ 
				buf.append("昨天").append(" ").append(today_HMM);
				return buf.toString();
			}
		}
			
		if(!isWithoutDate && (year2 == year)){
			SimpleDateFormat sp = new SimpleDateFormat("MM-dd HH:mm");
			return sp.format(d);
		}else{
			SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return sp.format(d);
		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDataNoHMS(String date){	
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat s = new SimpleDateFormat(DEFAULT_DATE_FORMATE);
			Date d = null;
			try {
				d = s.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			date = d == null ? date : formatDataNoHMS(d.getTime(), false);
		}
		return date;
	}
	
	/**
	 * Uses the same branching as formatData(long, boolean), but the labels carry no time, leaving
	 * "今天 " and "昨天 " with a trailing space, and the fallbacks print MM-dd or yyyy-MM-dd.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDataNoHMS(long time, boolean isWithoutDate) {
			
		if(time <= 0){
			time = System.currentTimeMillis() ;
		}
		Date d = new Date(time);
		SimpleDateFormat s = new SimpleDateFormat("HH:mm");
		String today_HMM = s.format(d);
		StringBuffer buf = new StringBuffer();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int hour = c.get(Calendar.DATE);
		
		Calendar c2 = Calendar.getInstance();
		Date d2 = new Date();
		c2.setTime(d2);
		int year2 = c2.get(Calendar.YEAR);
		int month2 = c2.get(Calendar.MONTH);
		int hour2 = c2.get(Calendar.DATE);
		
		if(month2 == month && year2 == year){
			if(hour2 == hour){ //只比较日期
				buf.append("今天").append(" ").append("");
				return buf.toString();
			}else if((hour2 - hour) == 1){ 
				buf.append("昨天").append(" ").append("");
				return buf.toString();
			}
		}
			
		if(!isWithoutDate && (year2 == year)){
			SimpleDateFormat sp = new SimpleDateFormat("MM-dd");
			return sp.format(d);
		}else{
			SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
			return sp.format(d);
		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDataHHMM(String str) {	
		if (!TextUtils.isEmpty(str)) {
			SimpleDateFormat s = new SimpleDateFormat(DEFAULT_DATE_FORMATE);
			// getDate returns null on unparseable input, which is then returned as it came.
			Date date = DateUtil.getDate(str, DEFAULT_DATE_FORMATE);
			str = date == null ? str : formatDataHHMM(date.getTime(), false);
		}
		return str;
	}
	
	
	/**
	 * Returns only the HH:mm of the given instant, or of now when time is zero or negative; no
	 * today or yesterday label is added.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDataHHMM(long time, boolean isWithoutDate) {
		
		if(time <= 0){
			time = System.currentTimeMillis() ;
		}
		Date d = new Date(time);
		SimpleDateFormat s = new SimpleDateFormat("HH:mm");
		String today_HMM = s.format(d);
		return today_HMM;
		
	}
	
	/**
	 * 判断是否同一天
	 */
	public static boolean isSameDate(String str1, String str2){
		// The empty pattern selects yyyy-MM-dd HH:mm:ss. If either string fails to parse, the
		// dates are not the same. The comparison uses the default time zone.
		Date date1 = DateUtil.getDate(str1, "");
		Date date2 = DateUtil.getDate(str2, "");
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);  
		boolean isSameMonth = isSameYear&& calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);  
		return isSameMonth&&calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
	}
	
}
