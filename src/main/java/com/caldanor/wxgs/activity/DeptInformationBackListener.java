/*
 * A click listener whose only job is to call back() on the department information activity.
 */
package com.caldanor.wxgs.activity;

import android.view.View;

class DeptInformationBackListener implements View.OnClickListener {
  final DeptInformationActivity activity;

  DeptInformationBackListener(DeptInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.back();
  }
}
