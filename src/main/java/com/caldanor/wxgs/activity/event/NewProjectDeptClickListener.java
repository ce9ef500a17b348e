/*
 * Opens DeptInformationActivity so a department can be chosen for the new project.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.DeptInformationActivity;

class NewProjectDeptClickListener implements View.OnClickListener {
    final NewProjectActivity activity;
    NewProjectDeptClickListener(NewProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //选择部门
        Intent intent = new Intent(activity.context, DeptInformationActivity.class);
        // The pick comes back to NewProjectActivity under request code 109, which keeps it apart
        // from the 101 contact picks.
        activity.startActivityForResult(intent, 109);
    }
}
