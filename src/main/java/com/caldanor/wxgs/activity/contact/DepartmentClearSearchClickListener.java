/*
 * Clear button handler for the department screen: empties searchEdit, letting its watchers react,
 * then hides the soft keyboard through ShowUtils.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class DepartmentClearSearchClickListener implements View.OnClickListener {
	final DepartmentActivity outer;
	DepartmentClearSearchClickListener(DepartmentActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Clearing the Editable notifies attached TextWatchers like any other edit.
		outer.searchEdit.getText().clear();
		ShowUtils.hideSoftInput(outer);
	}
}
