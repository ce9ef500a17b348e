/*
 * Handles the keyboard action of the first-level search box. It always hides the soft keyboard.
 * When the text is non-empty and the action is Search or an Enter key event, it replaces deptList
 * with contactDao's matches under the current department, then refreshes the adapter and the
 * select-all label.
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
 * Search keyboard "Search" action listener
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GroupPickLocalContactsActivity activity;

    SearchEditorActionListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ShowUtils.hideSoftInput(activity);
        if (!TextUtils.isEmpty(activity.queryEdit.getText().toString())
                && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            activity.deptList.clear();
            ArrayList<DeptOrMemberBean> deptOrMemberBeanList = (ArrayList) activity.contactDao
                    .search(activity.parentIds.get(activity.parentIds.size() - 1), activity.queryEdit.getText().toString());
            for (int i = 0; i < deptOrMemberBeanList.size(); i++) {
                activity.deptList.add(deptOrMemberBeanList.get(i));
            }
            DebugLog.log("onSuccess", activity.deptList.size() + "");
            activity.deptAdapter.notifyDataSetChanged();
            activity.updateSelectAllButton();
            return true;
        }
        // Returning true on both paths consumes every editor action, including empty searches and
        // other action ids.
        return true;
    }
}
