/*
 * Main-thread handler for the forwarding screen. A message whose what is 11 redraws the attachment
 * list from fujianAdapter's data, and every other code is ignored.
 */
package com.caldanor.wxgs.activity.mail;

import android.os.Handler;
import android.os.Message;

class ForwardRefreshHandler extends Handler {

    final ForwardMailActivity activity;

    ForwardRefreshHandler(ForwardMailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 11:
                activity.fujianAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(message);
    }
}
