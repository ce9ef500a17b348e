/*
 * Handles the reply for one approved order's details: it hides the waiting dialog, parses the
 * result object into the activity's detail field and asks the activity to show it. Any failure,
 * JSON or otherwise, toasts the exception text.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.bean.car.CarSendDetailBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ApprovedDetailDataHandler extends Handler{
	final ApprovedDetailActivity activity;
    ApprovedDetailDataHandler(ApprovedDetailActivity xivity){
    	activity = xivity;
    }
    
	@SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            activity.hideWaitingDialog();
            String resp = (String) msg.obj;
            // An empty or null reply is ignored once the dialog is hidden, leaving the screen
            // without a detail and without a message.
            if(!TextUtils.isEmpty(resp)){
                JSONObject jResp = new JSONObject(resp);
                String returnCode = jResp.getString("returnCode");
                String description = jResp.getString("description");
                // A return code ending in 0, such as "0" or "10", counts as success; other codes
                // toast the server's description.
                if (returnCode.endsWith("0")) {
                    // A missing result object throws JSONException here, so detail keeps its
                    // previous value and showDetail is not called.
                    JSONObject jsonRet = jResp.getJSONObject("result");
                    new ArrayList<>();
                    activity.detail = new CarSendDetailBean();
                    // The detail is parsed from the "result" object before showDetail
                    // runs, which then sees it set.
                    activity.detail = (CarSendDetailBean) JsonUtil.parseJsonToBean(jsonRet, activity.detail.getClass());

                    activity.showDetail();
                } else {
                    Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (final JSONException e) {
        	activity.hideWaitingDialog();
            Toast.makeText(activity,e.toString(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch(Exception e){
        	activity.hideWaitingDialog();
            Toast.makeText(activity,e.toString(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
