/*
 * Checks that a driver and a car have been chosen and that both belong to the same department
 * before calling sendCar.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class SendCarSubmitClickListener implements View.OnClickListener{
	final SendCarActivity activity;
    SendCarSubmitClickListener(SendCarActivity xivity){
    	activity = xivity;
    }
    
	@Override
    public void onClick(View v) {
		if(TextUtils.isEmpty(activity.driverDeptId)){
			ShowUtils.showToast("请选择驾驶员");
			return;
		}
		if(TextUtils.isEmpty(activity.carDeptId)){
			ShowUtils.showToast("请选择车辆");
			return;
		}
		// Department ids are compared as strings, so driver department "12" with car department
		// "12" passes while "12" with "15" is rejected.
		if(!activity.driverDeptId.equals(activity.carDeptId)){
			ShowUtils.showToast("所选驾驶员和车辆不在同一部门下，请选择同一部门下的驾驶员和车辆");
			return;
		}
		activity.sendCar();
    }
}
