/*
 * Drives six NumberPicker wheels for date and time. initDateTimePicker sets ranges, visibility and
 * values and keeps the day range matched to the year and month; the getTime and getDate methods
 * read the visible wheels back into text with caller-given separators.
 */
package com.caldanor.wxgs.utils.timePicket;

import android.view.View;
import android.widget.NumberPicker;

import com.caldanor.wxgs.R;

import java.util.Calendar;

/**
 * 年、月、日、时、分、秒六个滚轮；初始值为 -1 的滚轮不显示，取值时也跳过。
 */
public class WheelMain {

	private static final int START_YEAR = 1900;
	/**
	 * Read only inside initDateTimePicker, so setEND_YEAR has to be called before it.
	 */
	private int END_YEAR = 2100;
	private final NumberPicker[] wheels = new NumberPicker[6];

	public WheelMain(View view) {
		int[] ids = { R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.sec };
		for (int i = 0; i < ids.length; i++) {
			wheels[i] = (NumberPicker) view.findViewById(ids[i]);
		}
	}

	public void setEND_YEAR(int endYear) {
		END_YEAR = endYear;
	}

	/** month 从 0 开始，与 Calendar 相同。 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute, int second) {
		// raw keeps the -1 markers for visibility, while values shifts the month to 1-12 for
		// display.
		int[] raw = { year, month, day, hour, minute, second };
		int[] values = { year, month + 1, day, hour, minute, second };
		int[] min = { START_YEAR, 1, 1, 0, 0, 0 };
		int[] max = { END_YEAR, 12, 31, 23, 59, 59 };
		for (int i = 0; i < wheels.length; i++) {
			// Hidden wheels still get their range, so a later read from them stays inside it.
			wheels[i].setVisibility(raw[i] < 0 ? View.GONE : View.VISIBLE);
			wheels[i].setMinValue(min[i]);
			wheels[i].setMaxValue(max[i]);
			// For example initDateTimePicker(2024, 2, 5, 9, 30, -1) shows 2024, 3, 5, 9, 30 and
			// hides the seconds wheel.
			if (raw[i] >= 0) {
				wheels[i].setValue(values[i]);
			}
		}
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		// Only year and month change the number of days, so only these two wheels trigger
		// updateDays.
		wheels[0].setOnValueChangedListener(days);
		wheels[1].setOnValueChangedListener(days);
		// Called once here so the first month shown already has the right day limit.
		updateDays();
	}

	/** 日的上限随年月变化，如 2 月为 28 或 29。 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Setting day 1 avoids rollover; for 2024 and month 2 (February) the maximum is 29. If the
		// selected day is above the new maximum, NumberPicker lowers it to the maximum.
		c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
		wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** 每个显示的滚轮的值后接对应的分隔符，如 ("-","-"," ",":","","") 得 "2024-03-05 09:30"。 */
	public String getTime(String year, String month, String day, String hours, String minute, String second) {
		return join(0, year, month, day, hours, minute, second);
	}

	/** 时和分，如 (":") 得 "09:30"。 */
	public String getTime(String hours) {
		return join(3, hours, "");
	}

	/** 年月日，如 ("-","-","") 得 "2024-03-05"。 */
	public String getDate(String year, String month, String day) {
		return join(0, year, month, day);
	}

	/**
	 * seps[i] belongs to wheel from + i, so from = 3 reads hour then minute.
	 */
	private String join(int from, String... seps) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < seps.length; i++) {
			NumberPicker wheel = wheels[from + i];
			if (wheel.getVisibility() == View.VISIBLE) {
				// The year is padded to 4 digits and the others to 2; a hidden wheel drops its
				// separator along with its value.
				sb.append(String.format(from + i == 0 ? "%04d" : "%02d", wheel.getValue())).append(seps[i]);
			}
		}
		return sb.toString();
	}
}
