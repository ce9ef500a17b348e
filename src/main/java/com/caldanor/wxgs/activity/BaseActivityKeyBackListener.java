/*
 * When the back key is pressed on the loading dialog, this unregisters the owning activity from
 * the event bus and does nothing else.
 */
package com.caldanor.wxgs.activity;

import com.caldanor.wxgs.views.LoadingDialogHelper;

class BaseActivityKeyBackListener implements LoadingDialogHelper.OnDialogKeyBackListener {
  final BaseActivity activity;

  BaseActivityKeyBackListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onKeyBackListener() {
    activity.unregisterEventBus();
  }
}
