/*
 * Shows clearSearchButton whenever the watched text is non-empty and hides it when the text is
 * empty; the other two callbacks do nothing.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchClearWatcher implements TextWatcher {
    final ContactsSelectLocalActivity activity;

    SearchClearWatcher(final ContactsSelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        // INVISIBLE instead of GONE keeps the button's layout space reserved while it is hidden.
        if (s.length() > 0) {
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        }
        else {
            activity.clearSearchButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(
    final CharSequence s,
    final int start,
    final int count,
    final int after) {
        // nothing

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // nothing

    }
}
