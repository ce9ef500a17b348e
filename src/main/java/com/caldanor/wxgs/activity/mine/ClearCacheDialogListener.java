/*
 * Handles the clear-cache prompt: confirming starts a ClearCacheTask, while cancel and the back
 * key do nothing here.
 */
package com.caldanor.wxgs.activity.mine;

import android.content.DialogInterface;
import android.view.View;

import com.caldanor.wxgs.views.MyPromptDialog;

class ClearCacheDialogListener implements MyPromptDialog.ClickListener {
    final SettingActivity activity;

    ClearCacheDialogListener(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void confirmButtonClick(View v) {
        // A fresh task is built on each click because an AsyncTask instance can execute only once.
        new ClearCacheTask(this).execute();
    }

    @Override
    public void cancelButtonClick(View v) {

    }

    @Override
    public void backKeyClick(DialogInterface dialog) {

    }
}
