/*
 * Watches the start-time field and, after each edit, copies both trimmed time fields into the
 * activity and reloads the department's cars and drivers once both hold text.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AddCarOrderStartTimeWatcher implements TextWatcher{
	final AddCarOrderActivity activity;
    AddCarOrderStartTimeWatcher(AddCarOrderActivity xivity){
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

    @Override
    public void afterTextChanged(Editable s) {
        activity.startTime = activity.startTimeEdit.getText().toString().trim();
        activity.endTime = activity.endTimeEdit.getText().toString().trim();
        // Both times must be non-empty before loading, so picking only a start time stores it but
        // sends no request.
        if(!TextUtils.isEmpty(activity.startTime) && !TextUtils.isEmpty(activity.endTime)){
            activity.loadDeptCarsAndDrivers();
        }
    }
}
