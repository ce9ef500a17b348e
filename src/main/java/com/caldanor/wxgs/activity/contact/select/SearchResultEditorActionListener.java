/*
 * Runs a local contact search when the user submits a non-empty query in queryEdit2. It replaces
 * the contents of deptMembers2 with contactDao's matches for the last department id in deptIds2,
 * then notifies adapter2 and updates the second select-all label.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

class SearchResultEditorActionListener implements
        TextView.OnEditorActionListener {
    final ContactsSelectLocalActivity activity;

    SearchResultEditorActionListener(final ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {
        // The keyboard is hidden on every editor action, even when no search runs.
        ShowUtils.hideSoftInput(activity);
        // Only action id 3, or a key event with code 66, starts the search; any other action, or
        // empty text, leaves the list as it is.
        if (!TextUtils.isEmpty(activity.queryEdit2.getText().toString())
                && (actionId == 3 || (event != null && event.getKeyCode() == 66))) {
            activity.deptMembers2.clear();

            // The last entry of deptIds2 limits the search, so deptIds2 must be non-empty here or
            // get(size - 1) throws.
            final ArrayList list = activity.contactDao
                    .search((String) activity.deptIds2.get(activity.deptIds2.size() - 1),
                            activity.queryEdit2.getText().toString());
            for (int i = 0; i < list.size(); i++) {
                activity.deptMembers2.add((DeptOrMemberBean) list.get(i));
            }

            DebugLog.d("onSuccess", new StringBuilder()
                    .append(activity.deptMembers2.size()).toString());
            activity.adapter2.notifyDataSetChanged();
            activity.updateSelectAll2Text();

            return true;
        }
        // Both paths return true, so the editor action is always consumed.
        return true;
    }
}
