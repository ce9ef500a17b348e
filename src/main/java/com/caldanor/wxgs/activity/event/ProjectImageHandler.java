/*
 * Sets ProjectDetailActivity's micImage to the drawable at index msg.what, so senders must keep
 * what within the drawables array.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;

class ProjectImageHandler extends Handler {

    final ProjectDetailActivity activity;

    ProjectImageHandler(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.drawables[msg.what]);
    }

}
