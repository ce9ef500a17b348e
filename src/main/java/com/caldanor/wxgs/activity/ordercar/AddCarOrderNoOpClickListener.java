/*
 * A click listener whose onClick does nothing, so attaching it takes clicks on a view without any
 * effect.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;

class AddCarOrderNoOpClickListener implements View.OnClickListener{
	final AddCarOrderActivity activity;
    AddCarOrderNoOpClickListener(AddCarOrderActivity xivity){
    	activity = xivity;
    }

	@Override
    public void onClick(View v) {
        //nothing to do
    }
}
