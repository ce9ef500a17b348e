/*
 * Watches NewMailActivity's recipient field and, after each edit, either searches the cached
 * contacts for suggestions or turns the typed name into a chosen recipient. Text without a
 * trailing separator is matched against the name and pinyin columns through activity.cacheManager,
 * and the matching member rows replace receiverList. Text that ends in a separator is resolved to
 * an id with DingDingApplication.getDeptId and, if one is found, appended to receiverGridItems.
 * All state lives on the activity, and the watcher only acts once the activity has set
 * isInitialized.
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
 * Refreshes the suggestion list as the recipient text changes, and turns a trailing separator into
 * a chosen recipient.
 */
class NewMailRecipientTextWatcher implements TextWatcher {

    final NewMailActivity activity;

    NewMailRecipientTextWatcher(NewMailActivity paramNewMailActivity) {
        this.activity = paramNewMailActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // The trimmed text decides the branch, so text made only of whitespace counts as empty and
        // is ignored.
        String str1 = activity.addReceiverEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(str1)) {
            // Does nothing while isInitialized is false.
            if (activity.isInitialized) {
                // receiverInput is also set on the separator branch. After a confirmed recipient
                // it still holds e.g. "Li;", because the cleared field never reaches this line.
                activity.receiverInput = activity.addReceiverEdit.getText().toString().trim();
                // An ASCII or full-width semicolon or comma counts as a separator. Without one,
                // the text is used as a search keyword.
                if ((!str1.endsWith(";")) && (!str1.endsWith("；")) && (!str1.endsWith("，")) && (!str1.endsWith(","))) {
                    activity.receiverList.clear();
                    // Quotes are doubled so the typed text stays inside the SQL string literals
                    String keyword = activity.addReceiverEdit.getText().toString().replace("'", "''");
                    // The keyword comes from the untrimmed text, so a typed leading space stays in
                    // the pattern. For example, "Li" becomes name like '%Li%' OR pinyin like
                    // '%Li%'.
                    ArrayList<Serializable> localArrayList = activity.cacheManager.query(null,
                            "name like '%" + keyword + "%' OR pinyin like '%" + keyword + "%'", null, null, null, "type DESC ,null,_id");
                    // The list is shown when any row matches, before the rows are filtered by
                    // type.
                    if (localArrayList.size() > 0) {
                        activity.receiverListView.setVisibility(View.VISIBLE);
                    } else {
                        activity.receiverListView.setVisibility(View.GONE);
                    }
                    // Each returned element is cast to DeptOrMemberBean, so the query must yield
                    // only that type.
                    for (int j = 0; j < localArrayList.size(); j++) {
                        DeptOrMemberBean localDeptOrMemberBean = (DeptOrMemberBean) localArrayList.get(j);
                        // Only rows of type "member" become suggestions. getType must not return
                        // null here.
                        if (localDeptOrMemberBean.getType().equals("member")) {
                            activity.receiverList.add(localDeptOrMemberBean);
                        }
                    }
                    // The adapter is notified even when no member matched, so stale suggestions
                    // disappear from the list.
                    activity.receiverListAdapter.notifyDataSetChanged();
                } else {
                    // A trailing separator confirms the typed recipient
                    DeptOrMemberBean localDeptOrMemberBean = new DeptOrMemberBean();
                    // Strips the one separator character, e.g. "Li;" becomes "Li".
                    String str3 = str1.substring(0, -1 + str1.length());
                    String str4 = DingDingApplication.getDeptId(str3);
                    // When getDeptId returns an empty string, only a toast naming the text is
                    // shown. The separator then stays in the field and nothing is added.
                    if (str4.equals("")) {
                        ShowUtils.showToast("收件人地址  " + '"' + str3 + '"' + " 不存在");
                    } else {
                        // The name is cut the same way as str3, so the stored name is the one that
                        // was looked up.
                        localDeptOrMemberBean.setName(str1.substring(0, -1 + str1.length()));
                        localDeptOrMemberBean.setSelect(true);
                        localDeptOrMemberBean.setId(str4);
                        activity.receiverGridItems.add(localDeptOrMemberBean);
                        // Clearing the field runs afterTextChanged again, and the empty text then
                        // stops at the isEmpty check.
                        activity.addReceiverEdit.setText("");
                        activity.receiverListView.setVisibility(View.GONE);
                        activity.receiverGridView.setVisibility(View.VISIBLE);
                    }

                }
                // The grid adapter is notified on both branches, including the search branch,
                // where receiverGridItems does not change.
                activity.receiverGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
    }
}
