/*
 * Parses the reply listing a department's cars and drivers for the order form and fills the
 * department field from the first usable driver. The message's obj must be the reply JSON string;
 * returnCode, description, carList and driverList are all read with strict getters, so a missing
 * key lands in the JSONException catch, which hides the waiting dialog and toasts the exception
 * text.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.car.CarInfoBean;
import com.caldanor.wxgs.bean.car.DriverInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddCarOrderDriverDeptHandler extends Handler{
	final AddCarOrderActivity activity;
    AddCarOrderDriverDeptHandler(AddCarOrderActivity xivity){
    	activity = xivity;
    }
    
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            String resp = (String) msg.obj;
            JSONObject jResp = new JSONObject(resp);
            String returnCode = jResp.getString("returnCode");
            String description = jResp.getString("description");
            // Success is any return code ending in 0, so "0" and "200" both pass while "1" does
            // not.
            if (returnCode.endsWith("0")) {
                JSONArray carList = jResp.getJSONArray("carList");
                List<CarInfoBean> carInfoList = new ArrayList<CarInfoBean>();
                for (int i = 0; i < carList.length(); i++) {
                    JSONObject jb = carList.getJSONObject(i);
                    CarInfoBean item = new CarInfoBean();
                    item = (CarInfoBean) JsonUtil.parseJsonToBean(jb, item.getClass());

                    // Only entries whose use_state is exactly "1" are kept; a null use_state makes
                    // equals throw, which falls to the generic catch and hides the waiting dialog.
                    if(item.getUse_state().equals("1")){
                        carInfoList.add(item);
                    }
                }

                JSONArray driverList = jResp.getJSONArray("driverList");
                List<DriverInfoBean> driverInfoList = new ArrayList<DriverInfoBean>();
                for (int i = 0; i < driverList.length(); i++) {
                    JSONObject jb = driverList.getJSONObject(i);
                    DriverInfoBean item = new DriverInfoBean();
                    item = (DriverInfoBean) JsonUtil.parseJsonToBean(jb, item.getClass());

                    if(item.getUse_state().equals("1")) {
                        driverInfoList.add(item);
                    }
                }

                // The department comes from the first kept driver: with usable drivers from
                // departments 5 and 9 in that order, department 5 is stored and the form field
                // shows its name.
                if(driverInfoList.size() > 0){
                    activity.sendDeptId = driverInfoList.get(0).getDept_id();
                    activity.sendDeptName = driverInfoList.get(0).getDept_name();
                    activity.departmentEdit.setText(activity.sendDeptName);
                }else{
                	ShowUtils.showToast("当前部门没有可用的派车员");
                }
            } else {
                Toast.makeText(activity.getBaseContext(), "当前部门没有可用的派车员", Toast.LENGTH_SHORT).show();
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
