/*
 * Click handler for the company screen's clear button: empties the query input, then hides the
 * soft keyboard through the activity.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

	/** 清除搜索关键字 */
	class CompanyClearSearchClickListener implements View.OnClickListener {
		final CompanyActivity activity;

		CompanyClearSearchClickListener(CompanyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Clearing fires the text watcher, which refilters and hides this button.
			activity.queryInput.getText().clear();
			activity.hideSoftInput();
		}
	}
