/*
 * Handles a tap on a breadcrumb entry of the department header. It redraws the header at the
 * stored position and reloads deptResults with the children of deptIdStack at that position,
 * ordered by order_index.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class ParentDeptClickListener implements View.OnClickListener {
	private final int position;
	final ContactsFragment outer;
	ParentDeptClickListener(ContactsFragment outer, int position) {
		this.outer = outer;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		outer.renderDeptHead(position);
		ArrayList<Serializable> rows = outer.dbHelper
				.query(null, "parent_id = ? ", new String[] { outer.deptIdStack
						.get(position) }, null, null,
						"parent_id ASC, order_index ASC");
		outer.deptResults.clear();
		for (int i = 0; i < rows.size(); i++) {
			DeptOrMemberBean bean = (DeptOrMemberBean) rows.get(i);
			outer.deptResults.add(bean);
		}
		DebugLog.log("onSuccess", new StringBuilder(String.valueOf(outer.deptResults
						.size())).toString());
		outer.deptAdapter.notifyDataSetChanged();
	}
}
