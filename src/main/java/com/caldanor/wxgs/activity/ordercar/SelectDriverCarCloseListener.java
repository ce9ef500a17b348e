/*
 * Closes the driver picker by finishing the activity when its view is clicked; this listener sets
 * no result itself.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class SelectDriverCarCloseListener implements View.OnClickListener{
	final SelectDriverCarActivity activity;
    SelectDriverCarCloseListener(SelectDriverCarActivity xivity){
    	activity = xivity;
    }
    
	
	@Override
    public void onClick(View v) {
        activity.finish();
    }
}
