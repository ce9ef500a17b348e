package com.caldanor.wxgs.activity.contact;

import android.view.View;

	/** 清除搜索关键字 */
	class ClearSearchClickListener4 implements View.OnClickListener {
		final CompanyActivity activity;

		ClearSearchClickListener4(CompanyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Clearing fires the text watcher, which refilters and hides this button.
			activity.queryInput.getText().clear();
			activity.hideSoftInput();
		}
	}
