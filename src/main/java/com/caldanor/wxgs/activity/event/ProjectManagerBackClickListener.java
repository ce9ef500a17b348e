/*
 * Back button listener that finishes ProjectManagerActivity, closing the project list.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

class ProjectManagerBackClickListener implements View.OnClickListener {
    final ProjectManagerActivity activity;

    ProjectManagerBackClickListener(ProjectManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
