/*
 * Closes the picker. If at least one member is selected, it first sets RESULT_OK with
 * selectedMembers under the memberBeanList extra. With an empty selection it finishes without
 * setting any result here.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Done selection button click listener (returns selected members to caller)
 */
class DoneSelectionClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    DoneSelectionClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedMembers.size() <= 0) {
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("memberBeanList", activity.selectedMembers);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
