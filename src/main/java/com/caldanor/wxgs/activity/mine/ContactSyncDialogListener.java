/*
 * When the user confirms, starts ContactService with action GET_CONTACT and isForceAllUpdate set
 * to true. Cancel and the back key do nothing.
 */
package com.caldanor.wxgs.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.service.ContactService;
import com.caldanor.wxgs.views.MyPromptDialog;

class ContactSyncDialogListener implements MyPromptDialog.ClickListener {

    final SettingActivity activity;

    ContactSyncDialogListener(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void confirmButtonClick(View v) {
        Intent intent = new Intent(activity.context,
                ContactService.class);
        intent.setAction("GET_CONTACT");
        intent.putExtra("isForceAllUpdate", true);
        // startService returns nothing to this listener, so no result or progress of the sync
        // comes back here.
        activity.startService(intent);
    }

    @Override
    public void cancelButtonClick(View v) {

    }

    @Override
    public void backKeyClick(DialogInterface dialog) {

    }

}
