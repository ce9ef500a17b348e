/*
 * Click listener that hands a view click to ProjectDetailActivity's back handling, as if the back
 * key were pressed.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ProjectDetailActivity activity;

    BackClickListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
