/*
 * Handles the draft detail reply, which arrives as a raw string in msg.obj, on the thread that
 * created this handler. It hides the waiting dialog and parses the JSON envelope. On a success
 * code it fills mailDetail, appends receivers and cc receivers from parallel id and name lists,
 * sets the subject, shows the body, and appends the fileList entries to uploadedAttachments. Every
 * failure ends in a toast: the description for other codes, a fixed message for JSON errors, and
 * the exception text otherwise.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the draft editor from the detail reply: receivers, cc, subject and body, then uploaded
 * attachments.
 */
class DraftMailDetailHandler extends Handler {

    final DraftMailDetailActivity activity;

    DraftMailDetailHandler(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Hidden before any parsing, so an empty reply also closes the dialog.
            activity.hideWaitingDialog();
            // msg.obj must be a String; anything else throws ClassCastException, which the generic
            // catch reports.
            String response = (String) msg.obj;
            // An empty or null reply does nothing further: no toast and no fields filled.
            if (!TextUtils.isEmpty(response)) {
                JSONObject objectJson = new JSONObject(response);
                // getString throws JSONException when returnCode or description is missing, which
                // leads to the network toast.
                String resultCode = objectJson.getString("returnCode");
                String desciption = objectJson.getString("description");
                // Success is any returnCode ending in "0"; other codes only show the description.
                if (resultCode.endsWith("0")) {
                    // optJSONObject gives null when result is missing or is not an object.
                    JSONObject dataJson = objectJson.optJSONObject("result");
                    activity.mailDetail = (MailDetailBean) JsonUtil.parseJsonToBean(dataJson, MailDetailBean.class);
                    // 收件人
                    String addressee = activity.mailDetail.getAddressee();
                    String addresseeName = activity.mailDetail.getAddressee_name();
                    // Both lists must be non-blank; if either is blank, no receivers are added and
                    // the grid is left as it was.
                    if (!TextUtils.isEmpty(addressee) && !TextUtils.isEmpty(addresseeName)) {
                        // Ids and names are parallel comma lists matched by index, e.g. "1,2" with
                        // "A,B"; the names list needs at least as many entries as the ids.
                        String[] addresseeArray = addressee.split(",");
                        String[] addresseeNameArray = addresseeName.split(",");
                        for (int i = 0; i < addresseeArray.length; i++) {
                            // selectedMember is reassigned on each pass, so it ends up holding the
                            // last entry added.
                            activity.selectedMember = new DeptOrMemberBean();
                            activity.selectedMember.setId(addresseeArray[i]);
                            // With fewer names than ids this index runs out of bounds, e.g. ids
                            // "1,2" with names "A". The generic catch then toasts the exception
                            // text, and the receivers added so far remain.
                            activity.selectedMember.setName(addresseeNameArray[i]);
                            activity.selectedMember.setSelect(true);
                            // Receivers are appended to whatever the list already holds.
                            activity.receivers.add(activity.selectedMember);
                        }
                        // Only shown here, never hidden, so an already visible grid stays visible.
                        if (activity.receivers.size() > 0) {
                            activity.receiverGrid.setVisibility(View.VISIBLE);
                        }
                        activity.receiverGridAdapter.notifyDataSetChanged();
                    }
                    // 抄送人
                    String cc = activity.mailDetail.getCc_addressee();
                    String ccName = activity.mailDetail.getCc_name();
                    // As with the receivers, a blank id or name list skips the cc part entirely.
                    if (!TextUtils.isEmpty(cc) && !TextUtils.isEmpty(ccName)) {
                        // Same parallel-list rule as the receivers: one name per id, matched by
                        // index.
                        String[] ccArray = cc.split(",");
                        String[] ccNameArray = ccName.split(",");
                        for (int i = 0; i < ccArray.length; i++) {
                            activity.selectedMember = new DeptOrMemberBean();
                            activity.selectedMember.setId(ccArray[i]);
                            activity.selectedMember.setName(ccNameArray[i]);
                            activity.selectedMember.setSelect(true);
                            activity.ccReceivers.add(activity.selectedMember);
                        }
                        if (activity.ccReceivers.size() > 0) {
                            activity.ccGrid.setVisibility(View.VISIBLE);
                        }
                        activity.ccGridAdapter.notifyDataSetChanged();
                    }
                    activity.subjectInput.setText(activity.mailDetail.getTheme());
                    if (activity.mailDetail != null) {
                        activity.showContent();
                    }
                    // 解析附件列表
                    String result = objectJson.getString("result");
                    // result is read again as a string and reparsed, so fileList is required. A
                    // missing fileList throws JSONException after the fields above are already
                    // filled, which still shows the network toast.
                    JSONObject jsonObject2 = new JSONObject(result);
                    JSONArray fileArray = jsonObject2.getJSONArray("fileList");
                    List<CloudFujianBean> temListModels = new ArrayList<>();
                    CloudFujianBean temListModel;
                    for (int i = 0; i < fileArray.length(); i++) {
                        JSONObject temObject = fileArray.getJSONObject(i);
                        temListModel = new CloudFujianBean();
                        // Each fileList entry is mapped to its own CloudFujianBean in array order.
                        temListModel = (CloudFujianBean) JsonUtil.parseJsonToBean(temObject, CloudFujianBean.class);
                        temListModels.add(temListModel);
                    }
                    // An empty fileList leaves the uploaded list and its adapter untouched.
                    if (temListModels.size() > 0) {
                        // Appended to the existing list, e.g. two files added to one already
                        // present gives three.
                        activity.uploadedAttachments.addAll(temListModels);
                        activity.uploadedAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Shown as sent for any returnCode not ending in 0, e.g. "01".
                    ShowUtils.showToast(desciption);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON or a missing required key is reported as network unavailable.
            activity.hideWaitingDialog();
            // The fixed message also covers malformed replies, not only network failures.
            ShowUtils.showToast("网络不可用");
            e.printStackTrace();
        } catch (Exception e) {
            // Other failures, such as a bad cast or index, show the exception text.
            activity.hideWaitingDialog();
            // Throwable.toString gives the exception's class name followed by its message.
            ShowUtils.showToast(e.toString());
            e.printStackTrace();
        }
    }
}
