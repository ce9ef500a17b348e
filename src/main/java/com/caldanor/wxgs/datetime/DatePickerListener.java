package com.caldanor.wxgs.datetime;

import android.widget.DatePicker;

/**
 * Writes the date chosen in a platform DatePickerDialog into the owning dialog's beginDate as
 * year-month-day text.
 */
class DatePickerListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	 /**
	  * Only the owner's beginDate field is written through this reference.
	  */
	 final  DateTimePickerDialog dialog;
	 DatePickerListener(DateTimePickerDialog dialog){
		 this.dialog = dialog;
	 }

		/**
		 * @param view 被设置日期的 DatePicker
		 * @param year The year that was set.
		 * @param monthOfYear The month that was set (0-11) for compatibility
		 *            with {@link java.util.Calendar}.
		 * @param dayOfMonth The day of the month that was set.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			monthOfYear = monthOfYear + 1;
			//不足两位的时候补0
			if(monthOfYear < 10 && dayOfMonth< 10){// 月日都为个位时
				// A month or day below 10 gets a leading '0', so month 5 and day 3 give
				// "<year>-05-03".
				dialog.beginDate.setText(
						new StringBuilder().append(year).append("-")
						.append("0").append(monthOfYear).append("-")
						.append("0").append(dayOfMonth)
						.toString());
			}else if(monthOfYear < 10 && dayOfMonth >= 10){// 月为个位时
				dialog.beginDate.setText(
						new StringBuilder().append(year).append("-")
						.append("0").append(monthOfYear).append("-")
						.append(dayOfMonth)
						.toString());
			}else if(monthOfYear >= 10 && dayOfMonth< 10){// 日为个位时
				dialog.beginDate.setText(
						new StringBuilder().append(year).append("-")
						.append(monthOfYear).append("-")
						.append("0").append(dayOfMonth)
						.toString());
			}else{
				// 日月均为十位时
				 dialog.beginDate.setText(
						new StringBuilder().append(year).append("-")
						.append(monthOfYear).append("-")
						.append(dayOfMonth)
						.toString());
			}
		}

	}
