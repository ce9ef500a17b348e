/*
 * Focus handler for the Cc input of the reply screen. Gaining focus shows the Cc picker area and
 * restores the text saved in ccInput. Losing focus hides that area, saves the trimmed text and
 * rebuilds pendingIds as a display string of the chosen Cc members.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ReplyMailCcFocusListener implements View.OnFocusChangeListener {
    final ReplyMailActivity activity;

    ReplyMailCcFocusListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.addCcLayout.setVisibility(View.VISIBLE);

            // ---------------------------------------接收人展示
            if (activity.ccMembers.size() > 0) {
                activity.ccGrid.setVisibility(View.VISIBLE);
            } else {
                activity.ccGrid.setVisibility(View.GONE);
            }
            activity.ccEdit.setText(activity.ccInput);
        } else {

            activity.addCcLayout.setVisibility(View.GONE); // ---------------------------------------接收人展示
            activity.ccInput = activity.ccEdit.getText().toString().trim();
            activity.pendingIds = "";
            // Each member adds its name, or its id when the name is empty, with ", " between
            // entries and none after the last. For example, a member named Ann plus an unnamed
            // member with id 42 give "Ann, 42".
            for (int i = 0; i < activity.ccMembers.size(); i++) {
                if (i < activity.ccMembers.size() - 1) {
                    if (TextUtils.isEmpty(activity.ccMembers.get(i).getName())) {
                        activity.pendingIds += activity.ccMembers.get(i).getId() + ", ";
                    } else {
                        activity.pendingIds += activity.ccMembers.get(i).getName() + ", ";
                    }
                } else {
                    if (TextUtils.isEmpty(activity.ccMembers.get(i).getName())) {
                        activity.pendingIds += activity.ccMembers.get(i).getId();
                    } else {
                        activity.pendingIds += activity.ccMembers.get(i).getName();
                    }
                }
            }
        }
    }
}
