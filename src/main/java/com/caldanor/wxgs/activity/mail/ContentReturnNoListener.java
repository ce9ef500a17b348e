/*
 * Dialog button handler that sets sendFlag to "0" first, then asks the editor web view to run the
 * page's returnContent() JavaScript function.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.DialogInterface;

class ContentReturnNoListener implements DialogInterface.OnClickListener {

    final DraftMailDetailActivity activity;

    ContentReturnNoListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendFlag = "0";
        activity.contentWebView.loadUrl("javascript: returnContent()");
    }
}
