/*
 * Opens the start-time date and time picker dialog on click, handing it the start-time field that
 * receives the chosen value.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class AddCarOrderStartTimeClickListener implements View.OnClickListener{
	final AddCarOrderActivity activity;
    AddCarOrderStartTimeClickListener(AddCarOrderActivity xivity){
    	activity = xivity;
    }

	@Override
    public void onClick(View v) {
        activity.startTimePicker.datetimePickerAlertDialog(activity.startTimeEdit);
    }
}
