/*
 * Inherits the parsing and formatting methods of the memo DateUtil and adds a minute-precision
 * formatter and the current weekday name.
 */
package com.caldanor.wxgs.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：bean.memo.DateUtil 的全部方法，加上列表和签到页用的两项。
 */
public class DateUtil extends com.caldanor.wxgs.bean.memo.DateUtil {

	/**
	 * Ordered from Sunday so that index 0 matches Calendar.SUNDAY, whose value is 1.
	 */
	private static final String[] XINQI = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * "yyyy-MM-dd HH:mm:ss" 去掉秒，显示为 "yyyy-MM-dd HH:mm"；空或解析不了时原样返回。
	 */
	public static String formatData1(String date) {
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		Date d = getDate(date, "");
		return d == null ? date : getDateString(d, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 今天是星期几，如 "星期一"。
	 */
	public static String getCurrentXinqi() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the index:
		// Monday, value 2, becomes index 1.
		return XINQI[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}
}
