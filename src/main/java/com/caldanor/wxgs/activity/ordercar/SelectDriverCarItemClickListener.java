/*
 * Returns the tapped driver to the caller: the bean at the clicked position in the activity's
 * drivers list goes into the result intent under driverBean with RESULT_OK, and the picker closes.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.car.DriverBean;

class SelectDriverCarItemClickListener implements AdapterView.OnItemClickListener {
	final SelectDriverCarActivity activity;
    SelectDriverCarItemClickListener(SelectDriverCarActivity xivity){
    	activity = xivity;
    }
    
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriverBean info = activity.drivers.get(position);
        Intent intent = new Intent();
        intent.putExtra("driverBean", info);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
