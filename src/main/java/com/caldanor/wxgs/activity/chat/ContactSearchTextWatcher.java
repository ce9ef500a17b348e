/*
 * Filters the contact picker's list as the search text changes, and shows the clear button only
 * while the text is non-empty.
 */
package com.caldanor.wxgs.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchTextWatcher implements TextWatcher {
    final GroupPickContactsActivity activity;

    ContactSearchTextWatcher(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Android's Filter runs asynchronously, so the list updates some time after this returns.
        activity.adapter.getFilter().filter(s);
        if (s.length() > 0) {
            activity.searchClear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so the row layout doesn't shift.
            activity.searchClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
