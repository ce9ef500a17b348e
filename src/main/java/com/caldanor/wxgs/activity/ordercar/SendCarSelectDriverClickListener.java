/*
 * Opens the driver picker, passing the screen's department id, start and end time and type code as
 * extras; the choice returns through onActivityResult with request code 118.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;

class SendCarSelectDriverClickListener implements View.OnClickListener{
	final SendCarActivity activity;
    SendCarSelectDriverClickListener(SendCarActivity xivity){
    	activity = xivity;
    }
    
	@Override
	public void onClick(View v) {
		// 跳转到选择驾驶员页面
		Intent intent = new Intent(activity.context, SelectDriverCarActivity.class);
		intent.putExtra("dept_id", activity.deptId);
		intent.putExtra("start_time", activity.startTime);
		intent.putExtra("end_time", activity.endTime);
		intent.putExtra("type_code", activity.typeCode);
		activity.startActivityForResult(intent, 118);
	}
}
