/*
 * Opens the login screen, then calls onBackPressed so the welcome activity is removed rather than
 * left behind it.
 */
package com.caldanor.wxgs.activity;

import android.content.Intent;

/**
 * 进入登录页
 */
class WelcomeNavigateRunnable implements Runnable {
  private final WelcomeActivity activity;

  WelcomeNavigateRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity.context, IMLoginActivity.class);
    activity.startActivity(intent);
    /* kill this activity */
    activity.onBackPressed();
  }
}
