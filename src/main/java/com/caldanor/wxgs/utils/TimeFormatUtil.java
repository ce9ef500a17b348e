package com.caldanor.wxgs.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 服务器时间文本（如 "2018-09-05 09:26:00.0"）的显示格式。
 */
public class TimeFormatUtil {

	/** 显示到分钟：yyyy-MM-dd HH:mm。 */
	public static String formatterMin(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 显示到秒：yyyy-MM-dd HH:mm:ss。 */
	public static String formatterS(String time) {
		return format(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** 空或解析不了的文本原样返回。 */
	private static String format(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return time;
		}
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
