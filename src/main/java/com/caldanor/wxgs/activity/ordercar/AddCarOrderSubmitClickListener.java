/*
 * Validates the order form on click and calls submitApply only when every required value is
 * present. The five text fields are trimmed and stored on the activity before any check, so even a
 * rejected attempt updates those fields.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class AddCarOrderSubmitClickListener implements View.OnClickListener{
	final AddCarOrderActivity activity;
    AddCarOrderSubmitClickListener(AddCarOrderActivity xivity){
    	activity = xivity;
    }

	@Override
    public void onClick(View v) {
        activity. carUserName = activity. usersEdit.getText().toString().trim();
        activity.destination = activity.destinationEdit.getText().toString().trim();
        activity.startTime = activity.startTimeEdit.getText().toString().trim();
        activity.endTime = activity.endTimeEdit.getText().toString().trim();
        activity.useReason = activity.reasonEdit.getText().toString().trim();
        // Checks run in a fixed order and stop at the first empty value, so with both destination
        // and reason blank only the destination prompt appears.
        if(TextUtils.isEmpty(activity.carUserName)){
        	ShowUtils.showToast("请填写用车人员");
            return;
        }
        if(TextUtils.isEmpty(activity.destination)){
        	ShowUtils.showToast("请填写目的地");
            return;
        }
        if(TextUtils.isEmpty(activity.startTime)){
        	ShowUtils.showToast("请选择开始时间");
            return;
        }
        if(TextUtils.isEmpty(activity.endTime)){
        	ShowUtils.showToast("请选择结束时间");
            return;
        }
        if(TextUtils.isEmpty(activity.useReason)){
        	ShowUtils.showToast("请填写用车事由");
            return;
        }
        // The approver counts as chosen only when both its name and its id are non-empty.
        if(TextUtils.isEmpty(activity.deptExUserName) || TextUtils.isEmpty(activity.deptExUserId)){
        	ShowUtils.showToast("请选择审批人");
        	return;
        }
        activity.submitApply();
    
    }
}
