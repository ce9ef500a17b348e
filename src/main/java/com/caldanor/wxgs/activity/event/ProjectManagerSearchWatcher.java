/*
 * Filters the project list as the user types. Each change passes the whole current text to the
 * adapter's filter and shows clearSearch only while the box holds text. The before and after
 * callbacks do nothing.
 */
package com.caldanor.wxgs.activity.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProjectManagerSearchWatcher implements TextWatcher {
    final ProjectManagerActivity activity;
    ProjectManagerSearchWatcher(ProjectManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.adapter.getFilter().filter(s);
        if (s.length() > 0) {
            activity.clearSearch.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
            // when text appears or disappears.
            activity.clearSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
