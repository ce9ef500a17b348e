/*
 * Keyboard action handler for the second-tab search box, mirroring SearchEditorActionListener but
 * using queryEdit2. It hides the keyboard. For non-empty text with a Search action or an Enter key
 * event, it replaces searchMembers with matches under the current sub-department. It then
 * refreshes searchAdapter and the second select-all label.
 */
package com.caldanor.wxgs.activity.chat;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

/**
 * Second-level (sub-dept) search keyboard "Search" action listener
 */
class SecondSearchEditorActionListener implements TextView.OnEditorActionListener {
    final GroupPickLocalContactsActivity activity;

    SecondSearchEditorActionListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ShowUtils.hideSoftInput(activity);
        if (!TextUtils.isEmpty(activity.queryEdit2.getText().toString())
                && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            activity.searchMembers.clear();
            ArrayList<DeptOrMemberBean> deptOrMemberBeanList = (ArrayList) activity.contactDao.search(
                    activity.searchParentIds.get(activity.searchParentIds.size() - 1), activity.queryEdit2.getText().toString());
            for (int i = 0; i < deptOrMemberBeanList.size(); i++) {
                activity.searchMembers.add(deptOrMemberBeanList.get(i));
            }
            DebugLog.log("onSuccess", activity.searchMembers.size() + "");
            activity.searchAdapter.notifyDataSetChanged();
            activity.updateSearchSelectAllButton();
            return true;
        }
        // Every action is consumed, even when no search runs.
        return true;
    }
}
