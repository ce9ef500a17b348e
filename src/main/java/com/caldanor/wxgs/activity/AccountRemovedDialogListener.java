/*
 * Handles the account-removed dialog's button: it closes the dialog and MainActivity, marks the
 * user logged out, resets the current tab and opens IMLoginActivity.
 */
package com.caldanor.wxgs.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AccountRemovedDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  AccountRemovedDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.removedBuilder = null;
    activity.finish();
    activity.preferencesManager.writeIsLogined(false);
    MainActivity.currentTab = "";
    activity.startActivity(new Intent(activity, IMLoginActivity.class));
  }
}
