/*
 * Opens NewProjectActivity under request code 110. NewProjectHandler sets RESULT_OK after a
 * successful create, and that result returns here with the same code.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Intent;
import android.view.View;

class ProjectManagerAddClickListener implements View.OnClickListener {
    final ProjectManagerActivity activity;
    ProjectManagerAddClickListener(ProjectManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, NewProjectActivity.class);
        activity.startActivityForResult(intent, 110);
    }
}
