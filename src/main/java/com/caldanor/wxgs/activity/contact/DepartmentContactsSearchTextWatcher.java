/*
 * Drives the department contacts search. Each text change passes the whole current text, empty
 * included, to the adapter's filter. It then sets the clear button's visibility from the text
 * length; the other callbacks do nothing.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 表头搜索栏监听
 */
class DepartmentContactsSearchTextWatcher implements TextWatcher {
    DepartmentContactsSearchTextWatcher(DepartmentContactsActivity activity) {
        this.activity = activity;
    }

    final DepartmentContactsActivity activity;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    	// The filter runs asynchronously on every change. INVISIBLE, unlike GONE, keeps the clear
    	// button's layout space.
    	activity.adapter.getFilter().filter(text);
        // Visibility follows the new text at once, while the filter result may arrive later.
        if (text.length() > 0) {
        	activity.clearButton.setVisibility(View.VISIBLE);
        } else {
        	activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
