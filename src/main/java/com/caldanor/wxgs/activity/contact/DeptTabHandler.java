/*
 * Handles messages for the department tab. Code 111 carries a DeptOrMemberBean under the key
 * deptOrMemberBean and opens it one level deeper: it pushes the bean's id and label and reloads
 * deptResults from dbHelper, the same steps as a tap in DeptDrillDownListener. Code 112 clicks
 * both search buttons through performClick, and other codes are ignored.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class DeptTabHandler extends Handler {
	final ContactsFragment outer;
	DeptTabHandler(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		// The bean is read for every code, although only 111 uses it.
		Bundle bundle = msg.getData();
		DeptOrMemberBean deptOrMemberBean = (DeptOrMemberBean) bundle
				.getSerializable("deptOrMemberBean");
		ArrayList<Serializable> rows;
		switch (msg.what) {
		case 111:
			outer.deptIdStack.add(deptOrMemberBean.getId());
			if (TextUtils.isEmpty(deptOrMemberBean.getDept_short())) {
				outer.deptNameStack.add(deptOrMemberBean.getName());
			} else {
				outer.deptNameStack.add(deptOrMemberBean.getDept_short());
			}
			outer.renderDeptHead(outer.deptNameStack.size() - 1);
			rows = outer.dbHelper.query(
					null,
					"parent_id = ? ",
					new String[] { deptOrMemberBean.getId() }, null, null,
					"parent_id ASC, order_index ASC");
			outer.deptResults.clear();
			for (int i = 0; i < rows.size(); i++) {
				DeptOrMemberBean bean = (DeptOrMemberBean) rows.get(i);
				outer.deptResults.add(bean);
			}
			DebugLog.log("onSuccess", new StringBuilder(String.valueOf(outer.deptResults
					.size())).toString());
			outer.deptAdapter.notifyDataSetChanged();
			break;

		case 112:
			// Department search runs before member search.
			outer.deptSearchButton.performClick();
			outer.memberSearchButton.performClick();
			break;
		default:
			break;
		}
	}
}
