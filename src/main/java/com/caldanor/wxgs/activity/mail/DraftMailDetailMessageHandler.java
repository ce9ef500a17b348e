package com.caldanor.wxgs.activity.mail;

import android.os.Handler;
import android.os.Message;

/**
 * Routes by what: 10 sets the editor text, 11 refreshes attachments, 12 loads a URL, 13 sends the
 * mail (sendEmail). Other codes only reach super.
 */
class DraftMailDetailMessageHandler extends Handler {

    final DraftMailDetailActivity activity;

    DraftMailDetailMessageHandler(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                activity.contentEditor.setText(activity.spannedContent);
                break;
            }
            case 11: {
                activity.attachmentAdapter.notifyDataSetChanged();
                break;
            }
            case 12: {
                activity.hideWaitingDialog();
                // msg.obj must be a String; it is kept in pendingContent and also loaded into the
                // web view.
                activity.pendingContent = (String) msg.obj;
                activity.contentWebView.loadUrl(activity.pendingContent);
                break;
            }
            case 13: {
                activity.sendEmail();
                break;
            }
        }
        // Handler's own handleMessage runs last, for every code, including codes the switch
        // ignores.
        super.handleMessage(msg);
    }
}
