/*
 * Two display precisions for server time text, both built on the DateUtil parser.
 */
package com.caldanor.wxgs.utils;

import android.text.TextUtils;

import java.util.Date;

/**
 * 服务器时间文本（如 "2018-09-05 09:26:00.0"）的显示格式；空或解析不了的文本原样返回。
 */
public class TimeFormatUtil {

	/** 显示到分钟：yyyy-MM-dd HH:mm。 */
	public static String formatterMin(String time) {
		// Minute precision is produced by DateUtil.formatData1.
		return DateUtil.formatData1(time);
	}

	/** 显示到秒：yyyy-MM-dd HH:mm:ss。 */
	public static String formatterS(String time) {
		// Empty text skips parsing; then, as for unparsable text, the original string is returned.
		Date d = TextUtils.isEmpty(time) ? null : DateUtil.getDate(time, "");
		return d == null ? time : DateUtil.getDateString(d, "");
	}
}
