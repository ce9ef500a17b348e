/*
 * Handles the location option of a dialog on ProjectDetailActivity. It dismisses the dialog first,
 * then starts ProjectSelectLocationActivity with "2" and the current projectInfo.
 */
package com.caldanor.wxgs.activity.event;

import android.app.AlertDialog;
import android.view.View;

class ProjectDetailLocationClickListener implements View.OnClickListener {
    final ProjectDetailActivity activity;
    private final AlertDialog dialog;

    ProjectDetailLocationClickListener(ProjectDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ProjectSelectLocationActivity.start(activity.context, "2", activity.projectInfo);
    }
}
