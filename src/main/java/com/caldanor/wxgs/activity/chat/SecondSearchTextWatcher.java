/*
 * Toggles searchClearBtn2: visible while the watched text has any character, INVISIBLE when it is
 * empty. The before and after callbacks do nothing. It is the counterpart of
 * SearchClearVisibilityWatcher for the second button.
 */
package com.caldanor.wxgs.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Second-level (sub-dept) search edit text watcher
 */
class SecondSearchTextWatcher implements TextWatcher {
    final GroupPickLocalContactsActivity activity;

    SecondSearchTextWatcher(GroupPickLocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.searchClearBtn2.setVisibility(View.VISIBLE);
        } else {
            activity.searchClearBtn2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
