/*
 * Checks DateUtil's handling of server time text in the "yyyy-MM-dd HH:mm:ss" form. Such text
 * parses with an empty pattern argument and formats to a date, to minutes, or to HH:mm. Text that
 * does not parse gives null from getDate, comes back unchanged from each formatter, and makes
 * isSameDate false. The first six digits of getCurrentDateInt match today's yyMMdd.
 */
package com.caldanor.wxgs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	@Test
	public void serverTimesAreParsedAndFormatted() {
		// An empty pattern argument still parses the server's full timestamp, which the next line
		// proves by formatting it back to 2018-09-05.
		Date d = DateUtil.getDate("2018-09-05 09:26:07", "");
		assertEquals("2018-09-05", DateUtil.getDateString(d, "yyyy-MM-dd"));
		assertEquals("2018-09-05 09:26", DateUtil.formatData1("2018-09-05 09:26:07"));
		assertEquals("09:26", DateUtil.formatDataHHMM("2018-09-05 09:26:07"));
		assertNull(DateUtil.getDate("5/9/2018", ""));
		// text that does not parse is shown as it came
		assertEquals("5/9/2018", DateUtil.formatData1("5/9/2018"));
		assertEquals("5/9/2018", DateUtil.formatData("5/9/2018"));
		assertEquals("5/9/2018", DateUtil.formatDataNoHMS("5/9/2018"));
		assertEquals("5/9/2018", DateUtil.formatDataHHMM("5/9/2018"));
		// Even when one side cannot be parsed, isSameDate gives false rather than throwing.
		assertFalse(DateUtil.isSameDate("5/9/2018", "2018-09-05 09:26:07"));
		// yyMMddHHmm is past the int range from 2022 on
		assertEquals(DateUtil.getCurrentDateString("yyMMdd"), String.valueOf(DateUtil.getCurrentDateInt()).substring(0, 6));
	}
}
