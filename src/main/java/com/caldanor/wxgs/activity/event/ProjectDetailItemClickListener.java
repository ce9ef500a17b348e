/*
 * Item-click listener for the project detail list. Its onItemClick body is empty, so tapping an
 * item changes nothing.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;
import android.widget.AdapterView;

class ProjectDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectDetailActivity activity;
    ProjectDetailItemClickListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
