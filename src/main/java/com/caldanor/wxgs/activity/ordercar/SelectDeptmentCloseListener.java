/*
 * Closes the department picker by finishing the activity when its view is clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class SelectDeptmentCloseListener implements View.OnClickListener{
	final SelectDeptmentActivity activity;
    SelectDeptmentCloseListener(SelectDeptmentActivity xivity){
    	activity = xivity;
    }
    
	@Override
    public void onClick(View v) {
        activity.finish();
    }
}
