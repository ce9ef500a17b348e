/*
 * Stores each change of the search text in searchKey. Once the list adapter exists, it also
 * filters the list by the new text.
 */
package com.caldanor.wxgs.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the loaded public groups by the typed name.
 */
class SearchTextWatcher implements TextWatcher {
    final PublicGroupsActivity activity;

    SearchTextWatcher(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchKey = s.toString();
        // Before the first page arrives there is no adapter, so the text is only remembered.
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
