/*
 * Closes NewProjectActivity by calling finish, which returns to whichever screen started it.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

class NewProjectBackClickListener implements View.OnClickListener{
    final NewProjectActivity activity;
    NewProjectBackClickListener(NewProjectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
