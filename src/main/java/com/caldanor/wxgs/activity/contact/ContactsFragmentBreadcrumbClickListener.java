/*
 * Reloads the member tab at the breadcrumb level this listener was built with. renderMemberHead
 * redraws the trail for that position. The rows whose parent_id equals memberIdStack at that
 * position are then read from dbHelper and replace memberResults, and the adapter is notified.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Jumps the member tab back to a breadcrumb level; position must be below memberIdStack's size.
 */
class ContactsFragmentBreadcrumbClickListener implements View.OnClickListener {

	private final int position;
	final ContactsFragment outer;
	ContactsFragmentBreadcrumbClickListener(ContactsFragment outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		outer.renderMemberHead(position);
		// Every row shares one parent_id, so this sort orders rows just as the department tab's
		// does.
		ArrayList<Serializable> rows = outer.dbHelper
				.query(null, "parent_id = ? ", new String[] { outer.memberIdStack
						.get(position) }, null, null,
						"order_index ASC, parent_id ASC");
		// Cleared just before the copy, so the list is replaced rather than appended to.
		outer.memberResults.clear();
		for (int i = 0; i < rows.size(); i++) {
			DeptOrMemberBean bean = (DeptOrMemberBean) rows.get(i);
			outer.memberResults.add(bean);
		}
		// Logs the new row count, e.g. 5 rows gives "5".
		DebugLog.log("onSuccess", new StringBuilder(String.valueOf(outer.memberResults
						.size())).toString());
		outer.memberAdapter.notifyDataSetChanged();
	}
}
