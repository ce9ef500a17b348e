/*
 * Callback for the chat-service login. On success it stores the account and marks the user logged
 * in. It then loads local groups and conversations, sets the nickname, opens MainActivity and
 * finishes the login screen. Failures are posted to the UI thread as toasts. Both outcomes are
 * ignored once the activity's loggingIn flag is false.
 */
package com.caldanor.wxgs.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.caldanor.wxgs.DingDingApplication;

class IMLoginCallback implements EMCallBack {
  final IMLoginActivity activity;

  IMLoginCallback(IMLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    if (!activity.loggingIn) {
      return;
    }

    // 环信登录成功，设置当前账号名和tablename
    DingDingApplication.getInstance().setAccountName(activity.account);
    DingDingApplication.getInstance().setTableName(activity.password);

    activity.prefs.writeIsLogined(true);
    // If loading groups, conversations or contacts fails, the failure runnable logs out and the
    // method returns before any navigation.
    try {
      // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
      EMGroupManager.getInstance().loadAllGroups();
      EMChatManager.getInstance().loadAllConversations();
      // 处理好友和群组
      activity.initSpecialContacts();
    } catch (Exception e) {
      e.printStackTrace();
      activity.runOnUiThread(new IMLoginFailureRunnable(this));
      return;
    }

    // 更新当前用户的nickname
    boolean updatenick =
        EMChatManager.getInstance().updateCurrentUserNick(
            DingDingApplication.currentTableName.trim());
    // A failed nickname update is only logged and does not stop the login.
    if (!updatenick) {
      Log.e("IMLoginActivity", "update current user nick fail");
    }

    if (!activity.isFinishing()) {
      activity.hideWaitingDialog();
    }

    // 进入主页面
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);

    activity.finish();

  }

  @Override
  public void onProgress(int progress, String status) {
  }

  @Override
  public void onError(int code, final String message) {
    if (!activity.loggingIn) {
      return;
    }

    activity.runOnUiThread(new IMLoginErrorRunnable(this, message));
  }
}
