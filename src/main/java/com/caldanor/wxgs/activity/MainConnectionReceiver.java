/*
 * A broadcast receiver that reads a state from "code1" and a cause from "code2" and dispatches to
 * MainActivity. State 10 refreshes the unread count. State 11 with cause -1023 or -1014 calls
 * handleAccountRemoved or handleConflict.
 */
package com.caldanor.wxgs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainConnectionReceiver extends BroadcastReceiver {
  final MainActivity activity;

  MainConnectionReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Missing extras default to -1, which matches no case and is ignored.
    int state = intent.getIntExtra("code1", -1);
    int cause = intent.getIntExtra("code2", -1);

    switch (state) {
      case 12:
        break;
      case 10:
        activity.updateUnreadCount();
        break;
      case 11:
        switch (cause) {
          case -1023:
            activity.handleAccountRemoved();
            break;
          case -1014:
            activity.handleConflict();
            break;
        }
        break;
      default:
        break;
    }
  }
}
