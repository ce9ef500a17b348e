/*
 * Empties the search box and hides the keyboard. If ProjectManagerSearchWatcher is attached to
 * searchInput, clearing the text resets the filter and hides the clear button.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class ProjectManagerClearSearchClickListener implements View.OnClickListener {
    final ProjectManagerActivity activity;
    ProjectManagerClearSearchClickListener(ProjectManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.searchInput.getText().clear();
        ShowUtils.hideSoftInput(activity);
    }
}
