/*
 * Drills the department tab down one level. A tapped department's id and label are pushed onto
 * deptIdStack and deptNameStack, and the header is redrawn at the new top index. Then deptResults
 * is replaced by that department's children from dbHelper. Taps on member rows do nothing.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class DeptDrillDownListener implements AdapterView.OnItemClickListener {
	final ContactsFragment outer;
	DeptDrillDownListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (outer.deptResults.get(position).getType().equals("member")) { return; }
		outer.deptIdStack.add(outer.deptResults.get(position).getId());
		// The label is dept_short when it has text, otherwise name.
		if (TextUtils.isEmpty(outer.deptResults.get(position).getDept_short())) {
			outer.deptNameStack.add(outer.deptResults.get(position).getName());
		} else {
			outer.deptNameStack.add(outer.deptResults.get(position).getDept_short());
		}
		outer.renderDeptHead(outer.deptNameStack.size() - 1);
		outer.selectedDeptId = outer.deptResults.get(position).getId();
		// Because the filter fixes parent_id, the rows are in effect ordered by order_index.
		ArrayList<Serializable> rows = outer.dbHelper.query(
				null,
				"parent_id = ? ",
				new String[] { outer.deptResults.get(position).getId() },
				null,
				null,
				"parent_id ASC, order_index ASC");
		// The tapped row is read before this clear, since position means nothing in the emptied
		// list.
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
