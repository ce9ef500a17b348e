/*
 * Handles the car and driver list reply for CheckingDetailActivity and sets the sending department
 * from it. Cars and drivers whose use_state is "1" are collected, and the usable drivers decide
 * the department written into the activity. A returnCode not ending in "0" only raises a toast; a
 * parse failure hides the waiting dialog.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckingCarDriverListHandler extends Handler {
    final CheckingDetailActivity activity;

    CheckingCarDriverListHandler(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            String msgs = (String) msg.obj;
            // msg.obj must hold JSON text; anything else ends in the JSONException branch, which
            // toasts the exception text.
            JSONObject bodyObj = new JSONObject(msgs);
            String returnCode = bodyObj.getString("returnCode");
            String description = bodyObj.getString("description");
            // Success means returnCode ends in "0", e.g. "0" or "200"; any other code skips both
            // lists.
            if (returnCode.endsWith("0")) {
                JSONArray carArray = bodyObj.getJSONArray("carList");
                ArrayList usedCarList = new ArrayList();

                for (int i = 0; i < carArray.length(); ++i) {
                    JSONObject carObject = carArray.getJSONObject(i);
                    CarInfoBean carBean = new CarInfoBean();
                    carBean = (CarInfoBean) JsonUtil.parseJsonToBean(carObject, CarInfoBean.class);
                    // Only cars whose use_state equals "1" are kept; if use_state is null, equals
                    // throws and the generic catch hides the dialog with no department set.
                    if (carBean.getUse_state().equals("1")) {
                        usedCarList.add(carBean);
                    }
                }

                JSONArray driverArray = bodyObj.getJSONArray("driverList");
                ArrayList usedDriverList = new ArrayList();

                for (int i = 0; i < driverArray.length(); ++i) {
                    JSONObject jsonObject = driverArray.getJSONObject(i);
                    DriverInfoBean mDriverInfoBean = new DriverInfoBean();
                    mDriverInfoBean = (DriverInfoBean) JsonUtil.parseJsonToBean(jsonObject, DriverInfoBean.class);
                    // Same filter as the cars, applied to drivers; their order in the reply
                    // decides which one supplies the department.
                    if (mDriverInfoBean.getUse_state().equals("1")) {
                        usedDriverList.add(mDriverInfoBean);
                    }
                }

                // The department is taken from the first usable driver: sendDeptId gets its id
                // and sendDeptName its name, which departmentEdit also shows.
                if (usedDriverList.size() > 0) {
                    this.activity.sendDeptId = ((DriverInfoBean) usedDriverList.get(0)).getDept_id();
                    this.activity.sendDeptName = ((DriverInfoBean) usedDriverList.get(0)).getDept_name();
                    this.activity.departmentEdit.setText(this.activity.sendDeptName);
                } else {
                    ShowUtils.showToast("当前部门没有可用的派车员");
                }
            } else {
                Toast.makeText(this.activity.getBaseContext(), "当前部门没有可用的派车员", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity.getBaseContext(), e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.hideWaitingDialog();
        }

    }
}
