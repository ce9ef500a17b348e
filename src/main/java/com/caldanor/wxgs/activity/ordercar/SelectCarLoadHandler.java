/*
 * Fills SelectCarActivity's car list from a carList reply, keeping only cars whose state is "1",
 * and refreshes the adapter. The waiting dialog is hidden first; an error returnCode toasts the
 * server description and a parse failure hides the dialog again.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.car.CarInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectCarLoadHandler extends Handler {
    final SelectCarActivity activity;

    SelectCarLoadHandler(SelectCarActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            this.activity.hideWaitingDialog();
            String msgs = (String) msg.obj;
            JSONObject bodyObj = new JSONObject(msgs);
            String returnCode = bodyObj.getString("returnCode");
            String description = bodyObj.getString("description");
            if (returnCode.endsWith("0")) {
                JSONArray carArray = bodyObj.getJSONArray("carList");

                for (int i = 0; i < carArray.length(); ++i) {
                    JSONObject jsonObject = carArray.getJSONObject(i);
                    CarInfoBean bean = new CarInfoBean();
                    bean = (CarInfoBean) JsonUtil.parseJsonToBean(jsonObject, CarInfoBean.class);
                    // A null state would make equals throw, ending the loop in the generic catch
                    // with the cars added so far kept but the adapter not notified.
                    if (bean.getState().equals("1")) {
                        // Appended without clearing cars first, so entries already held stay ahead
                        // of this reply's.
                        this.activity.cars.add(bean);
                    }
                }

                // The size check covers the whole list, so an empty reply after earlier cars still
                // notifies instead of toasting.
                if (this.activity.cars.size() > 0) {
                    this.activity.carAdapter.notifyDataSetChanged();
                } else {
                    ShowUtils.showToast("当前部门没有可用的车辆,请选择其他部门");
                }
            } else {
                Toast.makeText(this.activity.getBaseContext(), description, Toast.LENGTH_SHORT).show();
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
