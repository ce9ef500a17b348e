/*
 * Parses a single-record reply in msg.obj and hands it to RecordItemDetailActivity.showRecord. On
 * returnCode "0" the object under resultList is mapped into one ProjectRecordBean. Any other code
 * shows description in a toast. showRecord runs in both cases, with one record or an empty list,
 * while a parse error skips it and shows a format-error toast.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.event.ProjectRecordBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecordItemDetailHandler extends Handler {
    final RecordItemDetailActivity activity;
    RecordItemDetailHandler(RecordItemDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideWaitingDialog();
        LogX.getInstance().e("test", (String) msg.obj);
        try {
            String json = (String) msg.obj;
            JSONObject jsonObject = new JSONObject(json);
            String returnCode = jsonObject.getString("returnCode");
            String description = jsonObject.getString("description");

            // The list is created before the branch, so showRecord gets a non-null list even for
            // an error code.
            ArrayList<ProjectRecordBean> records = new ArrayList<ProjectRecordBean>();
            if (returnCode.equals("0")) {

                // resultList is read as a single object here. getJSONObject throws if it is
                // missing or of another type, which leads to the format-error catch.
                JSONObject object = jsonObject.getJSONObject("resultList");
                ProjectRecordBean temp = new ProjectRecordBean();
                temp = (ProjectRecordBean) JsonUtil
                        .parseJsonToBean(
                                object,
                                ProjectRecordBean.class);

                records.add(temp);
            }else{
                ShowUtils.showToast(description);
            }

            RecordItemDetailActivity.showRecord(activity, records);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        } catch (Exception e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        }
    }
}
