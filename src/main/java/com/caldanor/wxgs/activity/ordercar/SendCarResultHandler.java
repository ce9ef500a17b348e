/*
 * Handles the server reply to a dispatch request. After the waiting dialog is hidden, a return
 * code ending in 0 toasts success, sets RESULT_OK with an empty intent and closes the screen so
 * the caller learns of it through its result callback.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCarResultHandler extends Handler{
	final SendCarActivity activity;
    SendCarResultHandler(SendCarActivity xivity){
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
            	ShowUtils.showToast("派车成功");
            	Intent intent = new Intent();
            	activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            } else {
            	// A failed code shows the server's description, falling back to a generic retry
            	// message when the description is empty.
            	if(!TextUtils.isEmpty(description)){
            		Toast.makeText(activity.getBaseContext(), description, Toast.LENGTH_SHORT).show();
            	}else{
            		Toast.makeText(activity.getBaseContext(), "派车失败请重试！",Toast.LENGTH_SHORT).show();
            	}
            }
        } catch (final JSONException e) {
        	// Unparseable replies, or ones missing returnCode or description, show the retry
        	// message instead of the exception text.
        	activity.hideWaitingDialog();
            Toast.makeText(activity.getBaseContext(),"派车失败请重试！",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch(Exception e){
        	e.printStackTrace();
        	activity.hideWaitingDialog();
        }
    }
}
