/*
 * Clears the text in the contact picker's queryEdit search box, then hides the soft keyboard for
 * the activity.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class ClearContactSearchClickListener implements View.OnClickListener {
    final GroupPickContactsActivity activity;

    ClearContactSearchClickListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the Editable in place fires any TextWatcher on the box, just as typing would.
        activity.queryEdit.getText().clear();
        ShowUtils.hideSoftInput(activity);
    }
}
