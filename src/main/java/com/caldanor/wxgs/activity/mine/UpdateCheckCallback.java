/*
 * Receives the version-check outcome and only hides the waiting dialog. isUpdate is ignored, so
 * both outcomes end the same way.
 */
package com.caldanor.wxgs.activity.mine;

import com.caldanor.wxgs.utils.UpdateManager;

class UpdateCheckCallback implements UpdateManager.CheckVersionCallback {
    final SettingActivity activity;

    UpdateCheckCallback(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void callback(boolean isUpdate) {
        activity.hideWaitingDialog();
    }

}
