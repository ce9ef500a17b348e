/*
 * Receives the contacts-loading result as a String in msg.obj on the main thread and hides the
 * waiting dialog. It then either shows an error toast or parses the JSON reply. On returnCode "0"
 * it converts resultList to DeptOrMemberBean objects, adds them through addMembers, sorts
 * activity.users by pinyin and puts a new ContactCheckAdapter on contactList.
 */
package com.caldanor.wxgs.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsLoadHandler extends Handler {
    final GroupPickContactsActivity activity;

    ContactsLoadHandler(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String str = (String) msg.obj;
        LogX.getInstance()
                .e("test", str);
        // The waiting dialog is hidden before any branch, so it closes on errors as well as on
        // success.
        activity.hideWaitingDialog();
        // The payload is compared with the network_err resource text itself, so a sender reports a
        // network failure by posting that exact string. The string "-1" marks a loading error.
        if (str.equals(activity.getResources().getString(R.string.network_err))) {
            ShowUtils.showToast(R.string.network_err);
        } else if (str.equals("-1")) {
            ShowUtils.showToast(R.string.loading_error);
        } else {
            try {
                JSONObject obj;
                obj = new JSONObject(str);
                String returnCode = obj.getString("returnCode");
                String description = obj.getString("description");
                // For any returnCode other than "0", the server's description text is shown as the
                // toast.
                if (returnCode.equals("0")) {
                    JSONArray array = obj.getJSONArray("resultList");
                    ArrayList<DeptOrMemberBean> deptOrMemberBeans = Utils
                            .getDeptOrMemberBean(array);
                    activity.addMembers(deptOrMemberBeans);
                    // users is sorted before it is given to the new adapter, so rows appear in
                    // pinyin order.
                    Collections.sort(activity.users,
                            new ContactPinyinComparator(this));
                    activity.adapter = activity.new ContactCheckAdapter(
                            activity, R.layout.row_contact_with_checkbox,
                            activity.users);
                    activity.contactList.setAdapter(activity.adapter);
                } else {
                    ShowUtils.showToast(description);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
