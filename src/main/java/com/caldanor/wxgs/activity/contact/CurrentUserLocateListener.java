/*
 * Rebuilds the first tab around the current user's department. It finds the member row whose id is
 * fragment.userId, takes that row's department and loads the matching dept row. It then resets the
 * breadcrumb to that single entry and fills deptResults with the department's children, ordered by
 * parent_id then order_index. A toast is shown instead when the member or the department row is
 * not found.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class CurrentUserLocateListener implements View.OnClickListener {

	final ContactsFragment fragment;

	CurrentUserLocateListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ArrayList<Serializable> records = fragment.dbHelper
				.query(null, "id = ? AND type = 'member'",
						new String[] { fragment.userId }, null, null, null);
		if (records.size() > 0) {
			DeptOrMemberBean model = (DeptOrMemberBean) records.get(0);
			// parent_id is preferred; dept_id is used only when parent_id is null or empty.
			String deptId = (TextUtils.isEmpty(model.getParent_id())) ?
					model.getDept_id() : model.getParent_id();
			ArrayList<Serializable> depts =
					fragment.dbHelper.query(null, "id = ? AND type = 'dept'",
							new String[] { deptId }, null, null, null);
			if (depts.size() > 0) {
				DeptOrMemberBean dept = (DeptOrMemberBean) depts.get(0);
				// Both stacks are cleared and given one aligned entry each, so renderDeptHead(0)
				// draws a single crumb; its label is dept_short, or name when dept_short is empty.
				fragment.deptIdStack.clear();
				fragment.deptNameStack.clear();
				fragment.deptIdStack.add(deptId);
				fragment.parentDeptId = deptId;
				if (TextUtils.isEmpty(dept.getDept_short())) {
					fragment.deptNameStack.add(dept.getName());
				} else {
					fragment.deptNameStack.add(dept.getDept_short());
				}
				fragment.renderDeptHead(0);
				fragment.deptResults.clear();
				ArrayList<Serializable> records1 =
						fragment.dbHelper
								.query(null, "parent_id = ? ",
										new String[] { deptId },
										null, null, "parent_id ASC, order_index ASC");
				for (int i = 0; i < records1.size(); i++) {
					DeptOrMemberBean bean = (DeptOrMemberBean) records1.get(i);
					fragment.deptResults.add(bean);
				}
				DebugLog.log("onSuccess", fragment.deptResults.size() + "");
				fragment.deptAdapter.notifyDataSetChanged();
				return;
			}
			Toast.makeText(fragment.getActivity(), "对不起，未查询到当前用户所在部门！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Toast.makeText(fragment.getActivity(), "对不起，未查询到当前用户！", Toast.LENGTH_SHORT).show();

	}

}
