/*
 * On every layout pass, hides the logo when the root view is more than 300 pixels taller than the
 * login layout and shows it otherwise.
 */
package com.caldanor.wxgs.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class IMLoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final IMLoginActivity activity;

  IMLoginLayoutListener(IMLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    int heightDiff =
        activity.loginLayout.getRootView().getHeight() - activity.loginLayout.getHeight();
    // For example, a root of 1920 and a layout of 1500 give 420, so the logo is hidden.
    if (heightDiff > 300) {
      activity.logoLayout.setVisibility(View.GONE);
    } else {
      activity.logoLayout.setVisibility(View.VISIBLE);
    }
  }
}
