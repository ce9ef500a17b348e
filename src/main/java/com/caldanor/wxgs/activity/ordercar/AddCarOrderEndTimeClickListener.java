/*
 * Opens the end-time date and time picker dialog on click, handing it the end-time field that
 * receives the chosen value.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class AddCarOrderEndTimeClickListener implements View.OnClickListener{
	final AddCarOrderActivity activity;
    AddCarOrderEndTimeClickListener(AddCarOrderActivity xivity){
    	activity = xivity;
    }

	@Override
    public void onClick(View v) {
        activity.endTimePicker.datetimePickerAlertDialog(activity.endTimeEdit);
    }
}
