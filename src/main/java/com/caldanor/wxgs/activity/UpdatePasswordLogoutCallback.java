/*
 * Logout callback used by the password-update screen. On success it clears local notifications,
 * logs out of the chat service and push, clears login state and account names, and opens the login
 * screen. On error it only hides the waiting dialog.
 */
package com.caldanor.wxgs.activity;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.Utils;

class UpdatePasswordLogoutCallback implements EMCallBack {
  private final UpdatePasswordActivity activity;

  UpdatePasswordLogoutCallback(UpdatePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.hideWaitingDialog();
    Utils.clearAllLocalPush(activity.context);
    //环信SDK退出
    EMChatManager.getInstance().logout();
    PushHelper.unregisterPush();

    activity.prefsManager.writeIsLogined(false);
    DingDingApplication.getInstance().setAccountName("");
    DingDingApplication.getInstance().setTableName("");
    //正常退出后跳转到登录界面
    Intent intent = new Intent(activity, IMLoginActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onProgress(int progress, String status) {
  }

  @Override
  public void onError(int arg0, String arg1) {
    // The user stays on this screen, and the login preferences are left unchanged.
    activity.hideWaitingDialog();
  }
}
