/*
 * Runs on the UI thread when loading data after login fails. It hides the waiting dialog, logs out
 * of the chat service through ChatApplication and shows a failure toast.
 */
package com.caldanor.wxgs.activity;

import android.widget.Toast;

import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.R;

class IMLoginFailureRunnable implements Runnable {
  final IMLoginCallback owner;

  IMLoginFailureRunnable(IMLoginCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.hideWaitingDialog();
    ChatApplication.getInstance().logout(true, null);
    Toast.makeText(owner.activity.getApplicationContext(), R.string.login_failure_failed,
        Toast.LENGTH_SHORT).show();
  }

}
