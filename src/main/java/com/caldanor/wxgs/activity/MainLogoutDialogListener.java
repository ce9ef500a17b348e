/*
 * A dialog button handler that dismisses the dialog, clears the stored conflict dialog builder,
 * marks the user logged out, resets the current tab and opens the login screen.
 */
package com.caldanor.wxgs.activity;

import android.content.DialogInterface;
import android.content.Intent;

class MainLogoutDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  MainLogoutDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // reset conflict
    activity.conflictBuilder = null;
    // finish only schedules the activity's end, so the startActivity call below still runs.
    activity.finish();
    activity.preferencesManager.writeIsLogined(false);
    MainActivity.currentTab = "";
    Intent intent = new Intent(activity, IMLoginActivity.class);
    activity.startActivity(intent);
  }
}
