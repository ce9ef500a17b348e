/*
 * Click listener bound to one AlertDialog: a click on the view it is attached to dismisses that
 * dialog and does nothing else.
 */
package com.caldanor.wxgs.activity.event;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final ProjectDetailActivity activity;
    private final AlertDialog dialog;

    DialogDismissListener(ProjectDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
