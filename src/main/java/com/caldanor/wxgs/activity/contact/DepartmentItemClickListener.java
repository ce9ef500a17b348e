/*
 * Routes a tap in the department list. The tapped department opens in another DepartmentActivity
 * when any entry in allDepartments names it as parent, and otherwise in
 * DepartmentContactsActivity. Both intents carry its id as fatherId and its dept_name as title.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.contact.DepartmentBean;

class DepartmentItemClickListener implements
AdapterView.OnItemClickListener {
	final DepartmentActivity outer;
	DepartmentItemClickListener(DepartmentActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DepartmentBean bean = outer.departments.get(position);
		if (bean != null) {
			boolean hasChild = false;
			String id2 = bean.getInt_id();
			// Linear scan that stops at the first child found; a null tapped entry is skipped
			// before this point.
			for (DepartmentBean department : outer.allDepartments) {
				if (id2.equals(department.getParent_id())) {
					hasChild = true;
					break;
				}
			}
			if (hasChild) {
				outer.startActivity(new Intent(outer,
						DepartmentActivity.class)
				.putExtra("fatherId",
						bean.getInt_id())
						.putExtra("title",
								bean.getDept_name()));
			} else {
				outer.startActivity(new Intent(outer,
						DepartmentContactsActivity.class)
				.putExtra("fatherId",
						bean.getInt_id())
						.putExtra("title",
								bean.getDept_name()));
			}
		}
	}
}
