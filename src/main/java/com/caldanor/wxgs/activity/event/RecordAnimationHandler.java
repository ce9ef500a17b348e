/*
 * Shows one recording-animation frame. msg.what indexes NewProjectRecordActivity.drawables, so
 * senders must keep it within that array's bounds.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

class RecordAnimationHandler extends Handler {
    final NewProjectRecordActivity activity;
    RecordAnimationHandler(NewProjectRecordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.drawables[msg.what]);
    }
}
