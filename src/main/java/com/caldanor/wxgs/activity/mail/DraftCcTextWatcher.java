/*
 * After every edit of the draft cc input, copies the trimmed text into ccAddress. While isActive
 * is raised by DraftCcFocusListener, the text is either parsed into a receiver or used to refresh
 * the suggestions. A separator-terminated name becomes a receiver only when
 * DingDingApplication.getDeptId finds an id for it. Otherwise dbManager is queried on name or
 * pinyin, and member rows fill ccItems for ccListAdapter.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Turns typed cc text into receivers when a separator is typed, otherwise refreshes the suggestion
 * list.
 */
class DraftCcTextWatcher implements TextWatcher {

    final DraftMailDetailActivity activity;

    DraftCcTextWatcher(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // addressString and ccAddress are computed the same way; the local copy is the one parsed
        // below.
        String addressString = activity.ccInput.getText().toString().trim();
        // Updated on every edit, including the empty text written after a receiver is added.
        activity.ccAddress = activity.ccInput.getText().toString().trim();
        // ccAddress is always updated, but parsing only happens while isActive is true.
        if (!TextUtils.isEmpty(addressString) && activity.isActive) {
            // A trailing ASCII or full-width comma or semicolon ends a name, e.g. "abc;" looks up
            // "abc".
            if (addressString.endsWith(";") || addressString.endsWith("；") || addressString.endsWith("，") || addressString.endsWith(",")) {
                DeptOrMemberBean selectedMember = new DeptOrMemberBean();
                // Only the final separator is removed, e.g. "a,b;" looks up "a,b".
                String name = addressString.substring(0, addressString.length() - 1);
                String deptId = DingDingApplication.getDeptId(name);
                if (deptId.equals("")) {
                    // An unknown name stays in the input with its separator, so no receiver is
                    // added and the toast repeats on the next matching edit.
                    ShowUtils.showToast("抄送人地址  \"" + name + "\" 不存在");
                } else {
                    selectedMember.setName(addressString.substring(0, addressString.length() - 1));
                    selectedMember.setSelect(true);
                    selectedMember.setId(deptId);
                    // No duplicate check is made; the same name accepted twice yields two
                    // receivers.
                    activity.ccReceivers.add(selectedMember);
                    // Clearing the input calls this watcher again with empty text, which then only
                    // updates ccAddress.
                    activity.ccInput.setText("");
                    // The suggestions are hidden because the typed name has been consumed.
                    activity.ccListView.setVisibility(View.GONE);
                    activity.ccGrid.setVisibility(View.VISIBLE);
                }
            } else {
                // Each change rebuilds the suggestions from a like match on name or pinyin.
                activity.ccItems.clear();
                // 单引号转义后再拼入查询条件
                ArrayList<Serializable> resultList = activity.dbManager.query(
                        null,
                        "name like '%" + activity.ccInput.getText().toString().replace("'", "''") + "%' OR pinyin like '%"
                                + activity.ccInput.getText().toString().replace("'", "''") + "%'",
                        null,
                        null,
                        null,
                        "type DESC ,null,_id");
                // The query used the untrimmed input, unlike addressString, so a leading space
                // stays inside the like pattern.
                if (resultList.size() > 0) {
                    activity.ccListView.setVisibility(View.VISIBLE);
                } else {
                    activity.ccListView.setVisibility(View.GONE);
                }
                DeptOrMemberBean deptOrMember;
                for (int i = 0; i < resultList.size(); i++) {
                    // The cast assumes dbManager.query returns DeptOrMemberBean rows; any other
                    // type throws ClassCastException.
                    deptOrMember = (DeptOrMemberBean) resultList.get(i);
                    String type = deptOrMember.getType();
                    // Rows of other types are dropped, yet they still count when deciding above
                    // whether to show the list.
                    if (type.equals("member")) {
                        activity.ccItems.add(deptOrMember);
                    }
                }
                // Notified on every query, empty result included, so the list never shows rows
                // from an earlier text.
                activity.ccListAdapter.notifyDataSetChanged();
            }
            // Runs in both branches, so the grid reflects a receiver just added.
            activity.ccGridAdapter.notifyDataSetChanged();
        }
    }
}
