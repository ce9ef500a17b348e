/*
 * Forwards the loading dialog's back-key event to the activity's exitActivity, which by default
 * cancels the activity's tagged Volley requests without finishing it.
 */
package com.caldanor.wxgs;

import com.caldanor.wxgs.views.LoadingDialogHelper;

class DialogBackAdapter implements LoadingDialogHelper.OnDialogKeyBackListener {
    final BaseFragmentActivity activity;

    @Override
    public void onKeyBackListener() {
        activity.exitActivity();
    }

    DialogBackAdapter(BaseFragmentActivity basefragmentactivity) {
        activity = basefragmentactivity;
    }
}
