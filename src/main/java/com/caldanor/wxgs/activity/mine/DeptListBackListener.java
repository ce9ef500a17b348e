/*
 * Click listener that sends every click on its view to the owning department list activity's
 * back().
 */
package com.caldanor.wxgs.activity.mine;

import android.view.View;

class DeptListBackListener implements View.OnClickListener {

    final DeptListActivity activity;

    DeptListBackListener(DeptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }

}
