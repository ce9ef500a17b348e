/*
 * Opens the contact picker for multiple selection and passes in the current cc recipients so they
 * can be shown as already chosen.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ContactPickerClickListener implements View.OnClickListener {
    final NewMailActivity activity;

    ContactPickerClickListener(NewMailActivity paramNewMailActivity) {
        this.activity = paramNewMailActivity;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, ContactsSelectLocalActivity.class);
        localIntent.putExtra("memberBeanList", this.activity.ccGridItems);
        localIntent.putExtra("isSingleSelection", false);
        // The picker's answer comes back through the activity's onActivityResult, and it has to
        // check for request code 116 to pick it out.
        this.activity.startActivityForResult(localIntent, 116);
    }
}
