/*
 * Receives the send-detail reply for CheckingDetailActivity, stores the parsed CarSendDetailBean
 * in the activity's sendDetail and asks the activity to display it. The waiting dialog is hidden
 * first, an error code toasts the server's description and a parse failure toasts the exception
 * text.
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

class CheckingDetailLoadHandler extends Handler {
    final CheckingDetailActivity activity;

    CheckingDetailLoadHandler(CheckingDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"NewApi"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            this.activity.hideWaitingDialog();
            String result = (String) msg.obj;
            // An empty or null reply only hides the dialog; nothing is toasted or shown.
            if (!TextUtils.isEmpty(result)) {
                JSONObject bodyObj = new JSONObject(result);
                String returnCode = bodyObj.getString("returnCode");
                String description = bodyObj.getString("description");
                // returnCode ending in "0" counts as success, e.g. "0" or "100".
                if (returnCode.endsWith("0")) {
                    JSONObject jsonObject = bodyObj.getJSONObject("result");
                    ArrayList list = new ArrayList();
                    this.activity.sendDetail = new CarSendDetailBean();
                    // showSendDetail takes no argument, so the new bean is stored in sendDetail
                    // before the call.
                    this.activity.sendDetail = (CarSendDetailBean) JsonUtil.parseJsonToBean(jsonObject, CarSendDetailBean.class);
                    this.activity.showSendDetail();
                } else {
                    Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
}
