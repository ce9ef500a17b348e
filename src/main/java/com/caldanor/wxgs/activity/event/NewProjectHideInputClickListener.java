/*
 * Holds a NewProjectActivity and sends the click on to that activity. The activity is also the
 * context passed to hideSoftInput.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

/**
 * Hides the keyboard, then calls submitProject.
 */
class NewProjectHideInputClickListener implements View.OnClickListener{
    final NewProjectActivity activity;
    NewProjectHideInputClickListener(NewProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShowUtils.hideSoftInput(activity);
        activity.submitProject();
    }
}
