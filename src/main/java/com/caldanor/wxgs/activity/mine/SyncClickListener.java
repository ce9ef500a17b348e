/*
 * Shows the waiting dialog, then runs SyncRunnable on a new thread so the database backup stays
 * off the UI thread.
 */
package com.caldanor.wxgs.activity.mine;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SyncClickListener(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View arg0) {

        activity.showWaitingDialog();
        new Thread(new SyncRunnable(this)).start();
    }
}
