/*
 * Opens DepartPersonInfoActivity for a tapped department contact. The contact is looked up by row
 * position in the activity's members list and identified by its int id.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.activity.DepartPersonInfoActivity;
import com.caldanor.wxgs.bean.contact.DepartmentContactsBean;

/**联系人点击事件
 */
class DepartmentContactItemClickListener implements AdapterView.OnItemClickListener {
    DepartmentContactItemClickListener(DepartmentContactsActivity activity) {
        this.activity = activity;
    }

    final DepartmentContactsActivity activity;

    /**
     * position indexes activity.members directly, so members must hold the adapter's rows in the
     * same order and number.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every element of members is a DepartmentContactsBean; any other type
        // throws ClassCastException.
        DepartmentContactsBean contactsBean = (DepartmentContactsBean)activity.members.get(position);
        DepartPersonInfoActivity.start(activity.context, contactsBean.getInt_id());
    }
}
