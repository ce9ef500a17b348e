/*
 * Handles the record option of a dialog on ProjectDetailActivity. It dismisses the dialog, then
 * calls NewProjectRecordActivity.start2 with "1" and the current projectInfo.
 */
package com.caldanor.wxgs.activity.event;

import android.app.AlertDialog;
import android.view.View;

class ProjectDetailRecordClickListener implements View.OnClickListener {
    final ProjectDetailActivity activity;
    private final AlertDialog dialog;

    ProjectDetailRecordClickListener(ProjectDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NewProjectRecordActivity.start2(activity, "1", activity.projectInfo);
    }
}
