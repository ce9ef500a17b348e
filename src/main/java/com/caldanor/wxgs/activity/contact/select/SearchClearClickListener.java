/*
 * Empties the search box, clicks searchAllButton to show the full list again, and then hides the
 * soft keyboard.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class SearchClearClickListener implements View.OnClickListener {
    final ContactsSelectLocalActivity activity;

    SearchClearClickListener(final ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.queryEdit.getText().clear();
        activity.searchAllButton.performClick();

        ShowUtils.hideSoftInput(activity);
    }
}
