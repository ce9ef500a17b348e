/*
 * Closes the approved-order detail screen by finishing the activity when its view is clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class ApprovedDetailCloseListener implements View.OnClickListener{
	final ApprovedDetailActivity activity;
    ApprovedDetailCloseListener(ApprovedDetailActivity xivity){
    	activity = xivity;
    }
    
	@Override
    public void onClick(View v) {
        activity.finish();
    }
}
