/*
 * Turns the department list reply into beans and shows them in the picker's list. The waiting
 * dialog is hidden first, so it closes on every path, and a return code ending in 0 counts as
 * success.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.car.DeptmentInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectDeptmentListHandler extends Handler{
	final SelectDeptmentActivity activity;
    SelectDeptmentListHandler(SelectDeptmentActivity xivity){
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
            	
                // Each entry is appended to the activity's existing depts list without clearing
                // it, so a second reply of three entries after a first of three leaves six rows.
                JSONArray newsList = jResp.getJSONArray("list");
                for (int i = 0; i < newsList.length(); i++) {
                    JSONObject jb = newsList.getJSONObject(i);
                    DeptmentInfoBean dtb = new DeptmentInfoBean();
                    dtb = (DeptmentInfoBean) JsonUtil.parseJsonToBean(jb, dtb.getClass());
                    activity.depts.add(dtb);
                }
                // An empty reply leaves the adapter un-notified, so the list keeps showing what it
                // held before.
                if(activity.depts.size() > 0){
                    activity.deptAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure the server's description is shown as is, even when it is empty.
                Toast.makeText(activity.getBaseContext(), description, Toast.LENGTH_SHORT).show();
            }
        } catch (final JSONException e) {
        	activity.hideWaitingDialog();
            Toast.makeText(activity.getBaseContext(),e.toString(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch(Exception e){
        	e.printStackTrace();
        	activity.hideWaitingDialog();
        }
    }
}
