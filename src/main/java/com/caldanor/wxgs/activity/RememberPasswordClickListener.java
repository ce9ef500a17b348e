/*
 * Toggles the remember-password view's selected state and stores the same flag, which
 * IMLoginResultHandler reads to decide whether to save the password.
 */
package com.caldanor.wxgs.activity;

import android.view.View;

class RememberPasswordClickListener implements View.OnClickListener {
  final IMLoginActivity activity;

  RememberPasswordClickListener(IMLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.rememberPwdText.isSelected()) {
      activity.rememberPwdText.setSelected(false);
      activity.prefs.writeIsRemeberPwd(false);
    } else {
      activity.rememberPwdText.setSelected(true);
      activity.prefs.writeIsRemeberPwd(true);
    }
  }
}
