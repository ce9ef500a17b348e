/*
 * Closes the send-car screen by finishing the activity when its view is clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class SendCarCloseListener implements View.OnClickListener {
	final SendCarActivity activity;
    SendCarCloseListener(SendCarActivity xivity){
    	activity = xivity;
    }
    
	
	@Override
    public void onClick(View v) {
        activity.finish();
    }
}
