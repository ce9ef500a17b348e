/*
 * A text watcher that sets the password field from saved preferences on every change to the
 * watched text, but only when a previous login was recorded.
 */
package com.caldanor.wxgs.activity;

import android.text.Editable;
import android.text.TextWatcher;

class IMLoginPasswordWatcher implements TextWatcher {
  final IMLoginActivity activity;

  IMLoginPasswordWatcher(IMLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 如果登录过，那么就自动填写密码
    if (activity.prefs.readIsLogined()) {
      activity.passwordEdit.setText(activity.prefs.readPassWord());
    } else {
      // Without a recorded login the password field is cleared, so no saved password appears.
      activity.passwordEdit.setText(null);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
