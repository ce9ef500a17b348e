package com.caldanor.wxgs.activity.ordercar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AddCarOrderEndTimeWatcher implements TextWatcher{
	final AddCarOrderActivity activity;
    AddCarOrderEndTimeWatcher(AddCarOrderActivity xivity){
    	activity = xivity;
    }

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //nothing to do
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //nothing to do
    }

    /**
     * Mirrors the start time watcher: it rereads both fields and calls loadDeptCarsAndDrivers only
     * when neither is empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.startTime = activity.startTimeEdit.getText().toString().trim();
        activity.endTime = activity.endTimeEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(activity.startTime) && !TextUtils.isEmpty(activity.endTime)){
        	activity.loadDeptCarsAndDrivers();
        }
    }
}
