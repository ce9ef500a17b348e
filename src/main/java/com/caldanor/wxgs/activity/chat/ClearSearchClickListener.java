/*
 * Clears the first-level search box, triggers the search-all button as if it were tapped, and
 * hides the soft keyboard.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

/**
 * Clear search text click listener
 */
class ClearSearchClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    ClearSearchClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryEdit.getText().clear();
        activity.searchAllBtn.performClick();
        ShowUtils.hideSoftInput(activity);
    }
}
