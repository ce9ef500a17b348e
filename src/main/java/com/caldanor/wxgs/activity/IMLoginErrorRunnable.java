/*
 * Runs on the UI thread after a failed chat login. It hides the waiting dialog and toasts the
 * localized failure text with the service's message appended directly after it.
 */
package com.caldanor.wxgs.activity;

import android.widget.Toast;

import com.caldanor.wxgs.R;

class IMLoginErrorRunnable implements Runnable {
  final IMLoginCallback owner;
  private final String message;

  IMLoginErrorRunnable(IMLoginCallback owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    owner.activity.hideWaitingDialog();
    Toast
        .makeText(
            owner.activity.getApplicationContext(),
            owner.activity.getString(R.string.Login_failed)
                + message, Toast.LENGTH_SHORT).show();
  }

}
