/*
 * Handles the server reply to submitting a car order. The waiting dialog is hidden first; then a
 * return code ending in 0 shows a success toast and closes the form, while any other code toasts
 * the server's description, or a generic retry message when the description is empty.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddCarOrderResultHandler extends Handler{
	final AddCarOrderActivity activity;
    AddCarOrderResultHandler(AddCarOrderActivity xivity){
    	activity = xivity;
    }
    
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
        	activity.hideWaitingDialog();
            String resp = (String) msg.obj;
            JSONObject jResp = new JSONObject(resp);
            String returnCode = jResp.getString("returnCode");
            String description = jResp.getString("description");
            if (returnCode.endsWith("0")) {
            	ShowUtils.showToast("提交成功");
            	activity.finish();
            } else {
            	if(!TextUtils.isEmpty(description)){
            		Toast.makeText(activity.getBaseContext(), description, Toast.LENGTH_SHORT).show();
            	}else{
            		Toast.makeText(activity.getBaseContext(), "提交失败请重试！",Toast.LENGTH_SHORT).show();
            	}
            }
        } catch (final JSONException e) {
        	// A malformed reply, or one missing returnCode or description, lands here and shows
        	// the generic retry message instead of the exception text.
        	activity.hideWaitingDialog();
            Toast.makeText(activity.getBaseContext(),"提交失败请重试！",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch(Exception e){
        	e.printStackTrace();
        	activity.hideWaitingDialog();
        }
    }
}
