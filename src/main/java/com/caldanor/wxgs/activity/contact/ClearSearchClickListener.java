/*
 * Empties the activity's search field by clearing its existing Editable in place, then hides the
 * soft keyboard.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ContactsActivity activity;

    ClearSearchClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryInput.getText().clear();
        activity.hideSoftInput();
    }
}
