/*
 * Turns the project-detail reply in msg.obj into state on ProjectDetailActivity. On returnCode "0"
 * it maps result into eventDetail and fills records from result.replys, then refreshes the
 * adapter. It then sets the parsed result.attachments on eventDetail and calls showProjectDetail.
 * Any other code shows description in a toast, and any exception shows a format-error toast.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.event.Attachments;
import com.caldanor.wxgs.bean.event.EventDetailBean;
import com.caldanor.wxgs.bean.event.ProjectRecordBean;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ProjectDetailHandler extends Handler {
    final ProjectDetailActivity activity;
    /**
     * When true, records is emptied before the replies are added. When false, the replies are
     * appended after the existing entries.
     */
    private final boolean clearBeforeAdd;
    ProjectDetailHandler(ProjectDetailActivity activity, boolean clearBeforeAdd) {
        this.activity = activity;
        this.clearBeforeAdd = clearBeforeAdd;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideWaitingDialog();
        LogX.getInstance().e("test", (String) msg.obj);
        try {
            // The unread broadcast with 10 and -1 goes out before parsing, so it is sent even for
            // an error code or a malformed reply.
            UnreadMsgBroadcast.sendUnreadChanged(activity.context, 10, -1);
            String jsonStr = (String) msg.obj;
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString gives an empty string for a missing key, so a reply without returnCode
            // reaches the toast branch instead of throwing.
            String returnCode = jsonObject.optString("returnCode");
            String description = jsonObject.optString("description");
            if (returnCode.equals("0")) {
                activity.eventDetail = (EventDetailBean) JsonUtil
                        .parseJsonToBean(
                                jsonObject.optJSONObject("result"),
                                EventDetailBean.class);
                if (clearBeforeAdd) {
                    activity.records.clear();
                }
                // optJSONArray returns null when replys is absent. length() then throws, and the
                // catch shows the format-error toast.
                JSONArray tmpJsonArray = jsonObject.optJSONObject("result").optJSONArray("replys");
                for (int i = 0; i < tmpJsonArray.length(); i++) {
                    ProjectRecordBean temp = new ProjectRecordBean();
                    temp = (ProjectRecordBean) JsonUtil
                            .parseJsonToBean(
                                    tmpJsonArray.getJSONObject(i),
                                    ProjectRecordBean.class);

                    activity.records.add(temp);
                }

                activity.adapter.notifyDataSetChanged();

                JSONArray tmpJsonObject = jsonObject.optJSONObject("result").optJSONArray("attachments");
                ArrayList<Attachments> attachments = new ArrayList<>();
                if (attachments != null) {
                    for (int i = 0; i < tmpJsonObject.length(); i++) {
                        Attachments attachment = new Attachments();
                        attachment = (Attachments) JsonUtil
                                .parseJsonToBean(
                                        tmpJsonObject.getJSONObject(i),
                                        Attachments.class);

                        attachments.add(attachment);
                    }
                }
                activity.eventDetail.setAttachments(attachments);

                // Runs last, after eventDetail, records and the attachments are all set.
                activity.showProjectDetail();
                return;
            }else{
                ShowUtils.showToast(description);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        }
    }
}
