/*
 * Broadcast receiver that shows the intent's "cmd_value" string extra as a short toast, using the
 * owning listener's application context instead of the context passed to onReceive.
 */
package com.caldanor.wxgs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ConflictReceiver extends BroadcastReceiver {
    final ChatEventListener owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(owner.app.context, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
    }

    ConflictReceiver(ChatEventListener chateventlistener) {
        super();
        owner = chateventlistener;
    }
}
