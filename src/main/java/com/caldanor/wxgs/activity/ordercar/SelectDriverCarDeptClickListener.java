/*
 * Opens the department picker from the driver picker, handing over the current department id,
 * start and end time and type code, and tags the call with from set to select_driver. The chosen
 * department comes back through onActivityResult with request code 120.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;

class SelectDriverCarDeptClickListener implements View.OnClickListener{
	final SelectDriverCarActivity activity;
    SelectDriverCarDeptClickListener(SelectDriverCarActivity xivity){
    	activity = xivity;
    }
    
	@Override
    public void onClick(View v) {
        Intent intent  = new Intent(activity.context,SelectDeptmentActivity.class);
        intent.putExtra("dept_id",activity.deptId);
        intent.putExtra("start_time",activity.startTime);
        intent.putExtra("end_time",activity.endTime);
        intent.putExtra("type_code",activity.typeCode);
        intent.putExtra("from", "select_driver");
        activity.startActivityForResult(intent,120);
    }
}
