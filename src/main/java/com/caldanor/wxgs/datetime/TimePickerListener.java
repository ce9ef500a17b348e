/*
 * Formats a time chosen in a TimePickerDialog as zero-padded 24-hour HH:mm and writes it into the
 * owning dialog's beginTime field, which exists only after that dialog's onCreate has run.
 */
package com.caldanor.wxgs.datetime;

import android.widget.TimePicker;

class TimePickerListener implements
		android.app.TimePickerDialog.OnTimeSetListener {

	final  DateTimePickerDialog dialog;

	 TimePickerListener(DateTimePickerDialog dialog){
		 this.dialog = dialog;
	 }

		/**
		 * @param view 被设置时间的 TimePicker
		 * @param hourOfDay The hour that was set.
		 * @param minute The minute that was set.
		 */
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			//将获取的时间，在beginTime处显示
			if( hourOfDay < 10 && minute < 10){
				// Both parts below 10 are padded: hour 9 and minute 5 give 09:05; the other
				// branches pad only the part that needs it.
				dialog.beginTime.setText(new StringBuilder().append("0").append(hourOfDay).append(":")
						.append("0").append(minute)
						.toString());
			}else if( hourOfDay < 10 && minute >= 10){
				dialog.beginTime.setText("0"+hourOfDay+":"+minute);
			}else if( hourOfDay >= 10 && minute< 10){
				dialog.beginTime.setText(new StringBuilder().append(hourOfDay).append(":")
						.append("0").append(minute)
						.toString());
			}else{
				dialog.beginTime.setText(new StringBuilder().append(hourOfDay).append(":")
						.append(minute)
						.toString());
			}
		}
	}
