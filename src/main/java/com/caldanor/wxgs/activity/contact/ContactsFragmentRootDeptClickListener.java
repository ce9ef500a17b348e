/*
 * Returns the member tab to its top level. Both stacks are reset to a single root entry, and the
 * breadcrumb is redrawn at index 0. The root's children are then loaded from dbHelper into
 * memberResults, ordered by order_index, and the adapter is notified.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Resets the member tab to its root level.
 */
class ContactsFragmentRootDeptClickListener implements View.OnClickListener {
	final ContactsFragment outer;
	ContactsFragmentRootDeptClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Both stacks are emptied and reseeded with one shared root entry, so breadcrumb index 0
		// maps to the id queried below.
		outer.memberIdStack.clear();
		outer.memberNameStack.clear();
		outer.memberIdStack.add("000010001");
		outer.memberNameStack.add("示例机构");
		outer.renderMemberHead(0);
		// Emptied before the query, so only the root's children remain afterwards.
		outer.memberResults.clear();
		// The id queried here must stay equal to the one pushed onto memberIdStack above;
		// otherwise breadcrumb 0 would reload a different level.
		ArrayList<Serializable> rows = outer.dbHelper
				.query(null, "parent_id = ? ", new String[] { "000010001" }, null,
						null, "order_index ASC, parent_id ASC");
		for (int i = 0; i < rows.size(); i++) {
			DeptOrMemberBean bean = (DeptOrMemberBean) rows.get(i);
			outer.memberResults.add(bean);
		}
		DebugLog.log("onSuccess", new StringBuilder(String.valueOf(outer.memberResults
						.size())).toString());
		outer.memberAdapter.notifyDataSetChanged();
	}
}
