/*
 * Hides the settings screen's waiting dialog on any message, whatever its what value or payload.
 */
package com.caldanor.wxgs.activity.mine;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaitingDialog();
    }
}
