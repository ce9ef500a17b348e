/*
 * Empties the local picker's queryEdit2 search box and clicks searchDataBtn in code, so that
 * button's listener runs again with the now-empty text. Then it hides the keyboard.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class ClearLocalSearchClickListener implements View.OnClickListener {
    final GroupPickLocalContactsActivity activity;

    ClearLocalSearchClickListener(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryEdit2.getText().clear();
        activity.searchDataBtn.performClick();
        ShowUtils.hideSoftInput(activity);
    }
}
