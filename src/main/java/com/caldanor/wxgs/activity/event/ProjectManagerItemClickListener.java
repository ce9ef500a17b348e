/*
 * Opens the detail screen for a tapped project. The tapped position indexes events directly, and
 * that entry is cast to ProjectInfoBean and passed to ProjectDetailActivity.start.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.event.ProjectInfoBean;

class ProjectManagerItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectManagerActivity activity;
    ProjectManagerItemClickListener(ProjectManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectDetailActivity.start(activity, (ProjectInfoBean) activity.events.get(position));
    }
}
