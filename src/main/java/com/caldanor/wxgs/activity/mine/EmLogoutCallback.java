/*
 * Finishes a chat logout. On success it clears local pushes, logs out of EMChatManager,
 * unregisters push, marks the user as not logged in, resets the application table name and opens
 * IMLoginActivity.
 */
package com.caldanor.wxgs.activity.mine;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.activity.IMLoginActivity;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.Utils;

class EmLogoutCallback implements EMCallBack {
    final SettingActivity activity;

    EmLogoutCallback(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess() {
        // The dialog is hidden first, so it goes away even if a later cleanup step throws.
        activity.hideWaitingDialog();
        Utils.clearAllLocalPush(activity.context);
        EMChatManager.getInstance().logout();
        PushHelper.unregisterPush();
        activity.preferences.writeIsLogined(false);
        DingDingApplication.getInstance().setTableName("");
        Intent intent = new Intent(
                activity, IMLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onError(int arg0, String arg1) {
        // On error none of the cleanup runs, so the stored login flag stays as it was.
        activity.hideWaitingDialog();
    }
}
