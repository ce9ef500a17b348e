/*
 * Runs on the thread of its Looper and refreshes the reply screen's attachment list when message
 * 11 arrives. Every other message is ignored.
 */
package com.caldanor.wxgs.activity.mail;

import android.os.Handler;
import android.os.Message;

class ReplyMailHandler extends Handler {
    final ReplyMailActivity activity;

    ReplyMailHandler(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void handleMessage(Message msg)

    {
        switch (msg.what) {
            // Any code that changes the attachment data has to send what 11 for the list to show
            // the change.
            case 11:
                this.activity.attachmentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
