/*
 * Click handler that sets sendFlag to "1" before asking the editor web view to run the page's
 * returnContent() script.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

class ContentReturnYesListener implements View.OnClickListener {

    final DraftMailDetailActivity activity;

    ContentReturnYesListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendFlag = "1";
        activity.contentWebView.loadUrl("javascript: returnContent()");
    }
}
