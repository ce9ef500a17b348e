/*
 * Click handler that flips the bound entry's selection flag and asks the adapter to redraw.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

	class SelectToggleListener implements View.OnClickListener{
		final ContactListAdapter adapter;
		private final DeptOrMemberBean bean;
		SelectToggleListener(ContactListAdapter adapter, DeptOrMemberBean bean){
			this.adapter = adapter;
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			boolean select = bean.isSelect();
			bean.setSelect(!select);
			// Without this notify the flag changes but the row's view does not update.
			adapter.notifyDataSetChanged();
		}
		
	}
