/*
 * Applies the project status picked in a dialog to NewProjectActivity.
 */
package com.caldanor.wxgs.activity.event;

import android.content.DialogInterface;

import com.caldanor.wxgs.utils.Utils;

class NewProjectStatusDialogListener implements DialogInterface.OnClickListener {
    final NewProjectActivity activity;
    NewProjectStatusDialogListener(NewProjectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row, so the dialog rows must follow the order of
        // Utils.projectStatus. The chosen code is stored and its label shown.
        activity.status = Utils.projectStatus[which];
        activity.projectStatusText.setText(Utils.getProjectstatus(activity.status));
        dialog.dismiss();
    }
}
