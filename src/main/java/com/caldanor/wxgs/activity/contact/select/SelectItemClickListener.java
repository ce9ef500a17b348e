/*
 * Click listener bound to one row position of the second department list; a click reloads that
 * department's direct children from the local contact table into deptMembers2, then refreshes
 * adapter2 and the select-all label.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

class SelectItemClickListener implements View.OnClickListener {
    private final int position;
    final ContactsSelectLocalActivity activity;

    SelectItemClickListener(ContactsSelectLocalActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.rebuildDeptHead2(this.position);
        // Selects rows whose parent_id equals the id stored at this position in deptIds2, sorted
        // by type descending, then by order_index.
        ArrayList array = this.activity.contactDao.query(null, "parent_id = ? ", new String[]{(String) this.activity.deptIds2.get(this.position)}, null, null, "type DESC ,order_index,null");
        // The list is cleared and refilled in place, so any holder of this same list object sees
        // the new rows.
        this.activity.deptMembers2.clear();
        for (int i = 0; i < array.size(); i++) {
            this.activity.deptMembers2.add((DeptOrMemberBean) array.get(i));
        }
        DebugLog.log("onSuccess", new StringBuilder(String.valueOf(this.activity.deptMembers2.size())).toString());
        this.activity.adapter2.notifyDataSetChanged();
        this.activity.updateSelectAll2Text();
    }
}
