/*
 * Clear button handler on the department contacts screen: empties searchEdit, then hides the soft
 * keyboard through the activity.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

/**
 * 清除筛选文本信息
 */
class DepartmentContactsClearSearchClickListener implements View.OnClickListener{
    DepartmentContactsClearSearchClickListener(DepartmentContactsActivity activity) {
        this.activity = activity;
    }

    final DepartmentContactsActivity activity;

    public void onClick(View view) {
    	// Clearing non-empty text fires the search watcher with empty text, which restores the
    	// full list and hides this button.
    	activity.searchEdit.getText().clear();
    	// Hidden after the clear, so the keyboard closes even when the field was already empty.
    	activity.hideSoftInput();
    }
}
