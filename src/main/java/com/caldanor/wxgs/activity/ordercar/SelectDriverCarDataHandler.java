/*
 * Loads the usable drivers of a department into the driver picker's list. The reply must be a JSON
 * string holding returnCode, description, carList and driverList; cars are parsed and filtered as
 * well, but only drivers reach the activity. The waiting dialog is hidden before parsing, so it
 * closes on every path.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.car.CarInfoBean;
import com.caldanor.wxgs.bean.car.DriverBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectDriverCarDataHandler extends Handler{
	final SelectDriverCarActivity activity;
    SelectDriverCarDataHandler(SelectDriverCarActivity xivity){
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
            // Success is any return code ending in 0, for example "0" or "100".
            if (returnCode.endsWith("0")) {
                JSONArray carList = jResp.getJSONArray("carList");
                List<CarInfoBean> carInfoList = new ArrayList<CarInfoBean>();
                for (int i = 0; i < carList.length(); i++) {
                    JSONObject jb = carList.getJSONObject(i);
                    CarInfoBean item = new CarInfoBean();
                    item = (CarInfoBean)JsonUtil.parseJsonToBean(jb, item.getClass());
                    if(item.getUse_state().equals("1")){
                        carInfoList.add(item);
                    }
                }

                JSONArray driverList = jResp.getJSONArray("driverList");
                for (int i = 0; i < driverList.length(); i++) {
                    JSONObject jb = driverList.getJSONObject(i);
                    DriverBean item = new DriverBean();
                    item = (DriverBean) JsonUtil.parseJsonToBean(jb, item.getClass());
                    // Only drivers whose use_state equals "1" are appended to the activity's
                    // drivers list, which is not cleared first; a null use_state throws, and the
                    // generic catch ends the loop with the drivers added so far kept.
                    if(item.getUse_state().equals("1")) {
                        activity.drivers.add(item);
                    }
                 }
                // The adapter is notified in both branches so the list reflects the drivers list;
                // when none are usable the toast asks the user to pick another department.
                if(activity.drivers.size() > 0){
                  activity.driverAdapter.notifyDataSetChanged();
                }else{
                	activity.driverAdapter.notifyDataSetChanged();
                	ShowUtils.showToast("当前部门没有可用的驾驶员,请选择其他部门");
                }
            } else {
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
